package com.qualera.http.rentingroom.enums;

/**
 * WsApi type
 */
public enum WebSocketApiType {
    /**
     * Declaration order fixes ordinal(); inserting a value shifts later ordinals.
     */
    COMMON,
    /**
     * 订阅功能
     */
    REGISTER,
    /**
     * 取消订阅功能
     */
    UNREGISTER,
    NOTIFY;
}
