/*
 * Callback pair for a user confirming or cancelling an action.
 */
package app.login.callback;

public interface ActionCallback {

    void onConfirm();
    void onCancel();
}
