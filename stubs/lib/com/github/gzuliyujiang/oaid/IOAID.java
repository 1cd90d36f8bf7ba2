/* Plain stand-in for Android_CN_OAID (not served): an OAID reader. */
package com.github.gzuliyujiang.oaid;

public interface IOAID {

    boolean supported();

    void doGet(IGetter getter);
}
