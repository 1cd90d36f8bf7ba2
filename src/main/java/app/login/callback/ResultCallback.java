/*
 * Callback reporting whether an operation succeeded or failed, with no data.
 */
package app.login.callback;

public interface ResultCallback {

    void onSuccess();
    void onFailure();
}
