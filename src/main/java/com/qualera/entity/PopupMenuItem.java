/*
 * A menu entry's title and icon resource id; iconRes is public and mutable, title read-only.
 */
package com.qualera.entity;

public class PopupMenuItem {

    private String title;
    public int iconRes;

    public PopupMenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }
}
