/*
 * Callback notified when something is shown and when it is hidden.
 */
package app.login.callback;

public interface StatusCallback {

    void onShow();
    void onHide();
}
