/* Plain stand-in for Xiaomi push (vendor jar, not served): the logger the app hands to Logger.setLogger. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
