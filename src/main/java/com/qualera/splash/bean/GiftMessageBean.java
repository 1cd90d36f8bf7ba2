/*
 * Holds a response with an integer code, a message and a nested status result.
 */
package com.qualera.splash.bean;

public class GiftMessageBean {

    public int code;
    public String msg;
    public ResultBean result;

    public class ResultBean {
        public String status;
    }

}
