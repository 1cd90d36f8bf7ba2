/*
 * Wraps a code, a message and a ResultBean holding an isAuthenticated flag, a mobile string and
 * the ID card number and name strings.
 */
package com.qualera.main.bean;

public class ShopConfirmUserIdBean {
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public boolean isAuthenticated;//判断认证状态
        public String mobile;
        public String IDCardNo;//身份证号码
        public String IDCardName;//真实姓名
    }
}
