/* Plain stand-in for Android_CN_OAID (not served): receives the OAID or the reason there is none. */
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
