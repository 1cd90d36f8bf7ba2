/* Stand-in for JsBridge 1.0.4 (not served): carries a reply back to the other side of the bridge. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
