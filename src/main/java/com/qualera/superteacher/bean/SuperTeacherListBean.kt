/*
 * Holds one page of a super-teacher list response: paging counters plus a nullable list of
 * ItemsBean rows. Each row carries the ids, the text, the image URLs and the audio and video flags
 * that the list adapter shows.
 */
package com.qualera.superteacher.bean

/**
 * 超级大师列表请求实体
 */
class SuperTeacherListBean {
    var size = 0

    var page = 0

    var counts  :Int = 0

    var items : List<ItemsBean>? = null

    class ItemsBean {
        var tags : List<String>? = null

        var _id: String? = ""

        var short_id: String? = ""

        var ad_post_pc: String? = "" //图片url

        var ad_post_mc: String? = ""

        var guest_head_portrait: String? = "" //图标

        var main_title: String? = ""

        var type: String? = ""

        var offline_url: String? = ""

        var guest_name: String? = ""

        var guest_subject: String? = ""

        var guest_university: String? = ""

        var has_audio = false

        var has_video = false
    }
}
