package com.qualera.http.rentingroom.enums;

/**
 * http Connection model
 */
public enum HttpConnectionModel {
    /**
     * 单次连接
     */
    SINGER_CONNECTION,
    /**
     * 多次连接
     */
    MULTIPLE_CONNECTION;
}
