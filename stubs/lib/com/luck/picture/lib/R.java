/* Stand-in for PictureSelector v2.6.x (not served): the library's R; its ids are the app's merged ids, as in a real build. */
package com.luck.picture.lib;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int back = com.qualera.activity.R.id.back;
        public static final int title = com.qualera.activity.R.id.title;
        public static final int titleRightText = com.qualera.activity.R.id.titleRightText;
        public static final int toolbar = com.qualera.activity.R.id.toolbar;

        private id() {
        }
    }
}
