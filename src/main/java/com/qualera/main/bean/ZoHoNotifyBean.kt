/*
 * Holds one notification record as mutable strings, plus a list of history entries.
 */
package com.qualera.main.bean

data class ZoHoNotifyBean(
    var process_id: String,
    var date: String,
    var time: String,
    var title: String,
    var sub_title: String,
    var status: String,
    var type: String,
    var history: ArrayList<HistoryBean>
) {
    /**
     * Each entry records a status with its own date and time.
     */
    data class HistoryBean(
        var date: String,
        var time: String,
        var status: String,
    )
}
