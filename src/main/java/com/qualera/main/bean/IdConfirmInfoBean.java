/*
 * Wraps a code, a message and a result that holds a single validity flag.
 */
package com.qualera.main.bean;

public class IdConfirmInfoBean {
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public boolean validity;
    }
}
