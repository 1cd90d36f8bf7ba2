/* Stand-in for the R class of the library that holds these ids (not a dependency here): the ids are the app's merged ids, as in a real build. */
package com.lihang;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int image = com.qualera.activity.R.id.image;
        public static final int text = com.qualera.activity.R.id.text;
        public static final int text2 = com.qualera.activity.R.id.text2;
        public static final int title = com.qualera.activity.R.id.title;

        private id() {
        }
    }
}
