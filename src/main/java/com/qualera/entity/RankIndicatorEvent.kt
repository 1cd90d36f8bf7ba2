/*
 * Event holder of index, subject and major ids, defaulting to 0 and empty strings.
 */
package com.qualera.entity

/**
 * 排名首页接口数据的监听事件
 */
class RankIndicatorEvent {

    var index = 0
    var subjectId = ""
    var majorId = ""
    constructor()


}
