/*
 * Callback marking the start and the finish of a step.
 */
package app.login.callback;

public interface StepCallback {

    void onStart();

    void onFinish();
}
