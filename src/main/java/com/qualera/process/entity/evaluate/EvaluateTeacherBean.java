/*
 * Holds one teacher's avatar id, name and title behind getters and setters; the constructor sets
 * all three, and any of them may later be replaced on its own.
 */
package com.qualera.process.entity.evaluate;

public class EvaluateTeacherBean {
    private int avatarResId;
    private String name;
    private String title;

    /**
     * No null or empty checks; the strings are kept exactly as given.
     */
    public EvaluateTeacherBean(int avatarResId, String name, String title) {
        this.avatarResId = avatarResId;
        this.name = name;
        this.title = title;
    }

    public int getAvatarResId() {
        return avatarResId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
