/*
 * Single callback signalling that a step or operation has finished.
 */
package app.login.callback;

public interface DoneCallback {

    /**
     * 结束
     */
    void onDone();
}
