/*
 * Wraps a code, a message and a list of ResultBean product entries. Each entry has prices, an
 * optional reduction and a list of key/value CommentAttrBean pairs, all held as public fields with
 * no logic.
 */
package com.qualera.main.bean;

import java.util.List;

public class EmallHotProductBean {
    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {
        public String productId;//商品Id
        public String country;//国家
        public String productName;//商品名称
        public String name;
        public double price;//原价
        public double displayPrice;//显示价格
        /**
         * reduceFlag and reduceValue default to false and 0.0 when unset.
         */
        public boolean reduceFlag;
        public double reduceValue;
        public String shortId;//短Id
        public String id;
        public String coverUrl;//封面图
        public List<CommentAttrBean> commentAttr;//标签的属性
        public static class CommentAttrBean {
            public String key;
            public String value;
        }
    }
}
