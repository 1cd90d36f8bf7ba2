package com.qualera.http.rentingroom.enums;

/**
 * 自定义参数位分类
 */
public enum ParamPosition {
    /**
     * 首部
     */
    HEAD,
    /**
     * 查询参数拼接在url
     */
    QUERY,
    /**
     * 替换URL
     */
    PATH,
    /**
     * 请求体
     */
    BODY;
}
