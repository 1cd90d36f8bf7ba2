/*
 * Listener receiving a view event together with any number of string arguments.
 */
package app.login.callback;

import android.view.View;

public interface ViewEventListener {

    void onEvent(View view, String... args);
}
