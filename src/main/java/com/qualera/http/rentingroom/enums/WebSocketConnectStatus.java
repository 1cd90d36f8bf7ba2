package com.qualera.http.rentingroom.enums;

/**
 * 连接状态
 */
public enum WebSocketConnectStatus {

    /**
     * 已连接
     */
    CONNECTED,

    /**
     * 已断开连接
     */
    LOST_CONNECTION;
}
