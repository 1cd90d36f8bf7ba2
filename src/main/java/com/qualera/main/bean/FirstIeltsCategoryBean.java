/*
 * Wraps a code, a message and a list of ResultBean groups. Each group holds a rank, a name and a
 * list of SkusBean items with prices, a bought count and four string lists, all as public fields
 * with no logic.
 */
package com.qualera.main.bean;

import java.util.List;

public class FirstIeltsCategoryBean {
    public int code;
    public String msg;
    public List<ResultBean> result;


    public static class ResultBean {
        public int rank;
        public String name;
        public String _id;
        public List<SkusBean> skus;
        public static class SkusBean {
            public boolean contract_enable;//判断是否电子签名
            public boolean customPriceEnable;
            public String _id;
            public String cover_url;
            public String name;
            public double price;
            public double display_price;
            /**
             * reduce_flag is a boxed Boolean, unlike the primitive booleans above, so it can be
             * null and throws NullPointerException when unboxed unset.
             */
            public Boolean reduce_flag;
            public int boughtCount;
            public List<String> courseQuestions;
            public List<String> courseDescription;
            public List<String> courseOutline;
            public List<String> courseCaveats;
        }
    }
}
