/* Plain stand-in for Xiaomi push (vendor jar, not served): result codes of push commands. */
package com.xiaomi.mipush.sdk;

public class ErrorCode {

    public static final int SUCCESS = 0;
}
