/*
 * Callback for the outcome of sending a code, with a failure message.
 */
package app.login.callback;

public interface CodeSendListener {

    void codeSendSucc();
    void codeSendFail(String message);
}
