/*
 * Carries one coupon record as public fields with no accessors or logic: time strings, a status,
 * and nested OrderBean, UserBean and CouponBean objects. Callers read and write the fields
 * directly, so any nested object stays null until it is assigned.
 */
package com.qualera.main.bean;

import java.util.List;

/**
 * 优惠券列表实体类
 */

public class CouponResultBean {

    /**
     * usedTime and closeTime are typed Object and accept any value, so a caller must check the
     * runtime type before casting.
     */
    public Object usedTime;
    public String endTime;
    public String startTime;
    public String create_at;
    public String update_at;
    public Object closeTime;
    public String drawTime;
    /**
     * isExpired is a boxed Boolean that defaults to null, so a test such as if (isExpired) throws
     * NullPointerException when it was never set.
     */
    public Boolean isExpired;
    public OrderBean order;
    public UserBean user;
    public String _id;
    public String status;
    public CouponBean coupon;



    public static class UserBean {
        public String _id;
    }

    public static class OrderBean {
        public String _id;
        public String status;
        public String create_at;
        public String update_at;
    }

    public static class CouponBean {
        public boolean canUseForCurrentSku;
        public String canUseForCurrentSkuTips;
        public String endTime;
        public int remaining;
        public String startTime;
        public int __v;
        public String type;
        public String name;
        public String _id;
        public String create_at;
        /**
         * denomination is a double while minimumPrice is an int, so Java widens minimumPrice to
         * double in any expression that mixes the two.
         */
        public double denomination;
        public int fixedDays;
        public int minimumPrice;
        public String update_at;
        public String id;
        public List<SkusBean> skus;
        public String typeDisplay;
        public List<SkuCatesBean> skuCates;
        public String serviceLine;
        public String terminal;
        public String link;
        public String description;
        public boolean enable;
        public int amount;

        public static class SkusBean {
            public String _id;
            public String id;
            public String name;
            public double price;
        }

        public static class SkuCatesBean {
            public String _id;
            public String mark;
            public String name;
        }
    }



}
