/*
 * Wraps a result list of product names, cover images and ids, together with a code and a message.
 */
package com.qualera.main.bean;

import java.util.List;

public class FirstRecommendHotShopBean {

    public List<ResultBean> result;
    public int code;
    public String msg;

    public static class ResultBean {
        public String name;//商品名称
        public String coverUrl;//封面图
        public String id;
    }
}
