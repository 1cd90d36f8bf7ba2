/*
 * Implements CodeSendListener, keeping the Android Handler given to its constructor in a
 * package-visible field.
 */
package app.login.callback;

import android.os.Handler;

public class CodeSendHandler implements CodeSendListener {

    Handler handler;
    public CodeSendHandler(Handler handler) {
        this.handler = handler;
    }
    @Override
    public void codeSendSucc() {

    }
    @Override
    public void codeSendFail(String message) {

    }
}
