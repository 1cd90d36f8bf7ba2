/*
 * Wraps a code, a message and a ResultBean holding a contract page url, a pdf url and a list of
 * image urls.
 */
package com.qualera.main.bean;

import java.util.List;

public class ShopContractAddressBean{
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public String url;//电子合同的地址
        public String pdfUrl;//电子合同的pdf地址
        public List<String> imgUrls;//电子合同长图地址
    }
}
