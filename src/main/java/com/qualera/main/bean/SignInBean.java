/*
 * Wraps a code, a message and a ResultBean with two int counters, count and score.
 */
package com.qualera.main.bean;

public class SignInBean {
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public int count;//签到用的天数
        public int score;//获得的积分
    }
}
