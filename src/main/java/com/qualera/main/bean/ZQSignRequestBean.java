package com.qualera.main.bean;

/**
 * Reply of the contract signing request: {result:{longUrl}}, the signing page to open.
 */
public class ZQSignRequestBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String longUrl;

        public String getLongUrl() {
            return longUrl;
        }
    }
}
