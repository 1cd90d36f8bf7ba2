/*
 * Callback delivering a single key and value pair as its result.
 */
package app.login.callback;

public interface PairResultListener {

    void onResult(String key, String value);
}
