package com.qualera.main.bean;

/**
 * Reply of the promotion-code check: {code, msg, result:{promote_id, name, rules}}; rules is the
 * discount amount.
 */
public class CheckPromoteBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String promote_id;
        private String name;
        private double rules;

        public String getPromote_id() {
            return promote_id;
        }

        public String getName() {
            return name;
        }

        public double getRules() {
            return rules;
        }
    }
}
