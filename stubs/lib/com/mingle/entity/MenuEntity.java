/* Stand-in for SweetSheet 1.x (not served): one menu row. */
package com.mingle.entity;

import android.graphics.drawable.Drawable;

public class MenuEntity {
    public int iconId;
    public int titleColor;
    public CharSequence title;
    public Drawable icon;
}
