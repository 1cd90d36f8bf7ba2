/*
 * Event holder whose collapsed flag starts false and is set afterward.
 */
package com.qualera.entity

/**
 * 排名首页AppBar滚动的监听事件
 */
class FirstAppBarEvent {
    var isCollapsed = false
    constructor() {}
}
