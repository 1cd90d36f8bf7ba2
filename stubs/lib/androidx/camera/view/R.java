/* Stand-in for the R class of the library that holds these ids (not a dependency here): the ids are the app's merged ids, as in a real build. */
package androidx.camera.view;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int back = com.qualera.activity.R.id.back;

        private id() {
        }
    }
}
