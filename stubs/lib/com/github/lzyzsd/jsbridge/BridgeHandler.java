/* Stand-in for JsBridge 1.0.4 (not served): a native handler that JavaScript calls by name. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
