/* Stand-in for XPopup 2.x (not served): the library's R, here only the id the app reads (the Material snackbar text). */
package com.lxj.xpopup;

public final class R {
    public static final class id {
        public static int snackbar_text = com.google.android.material.R.id.snackbar_text;
    }
}
