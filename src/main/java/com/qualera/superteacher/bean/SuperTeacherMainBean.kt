/*
 * Holds the main page's data as plain mutable objects: banner, hot and newest item lists, a tag
 * group and one offline entry. Nested classes carry each part's fields and nothing here computes
 * anything; every top-level field starts null, so callers must handle missing sections.
 */
package com.qualera.superteacher.bean

class SuperTeacherMainBean {

     var banners:List<BannersBean>?= null
    var hots:List<HotsBean>?=null
    var newest:List<NewestBean>?= null
    var tag:TagBean?=null
    var offline:OfflineBean?=null

    class TagBean {
        /**
         * Both the list and each subject in it may be null, so check items as well as the list.
         */
        var subject:List<SubjectBean?>? = null
        var topic:MutableList<String?>? = null
        class SubjectBean {
            /**
             * Defaults to 0 when never set.
             */
            var area_id = 0
            var name: String? = ""
        }
    }
    class OfflineBean {
        var _id: String? = ""
        var short_id: String? = ""
        var main_title: String? = ""
        var offline_url: String? = ""
    }
    class BannersBean {
        var rank = 0
        var _id: String? = ""
        var title: String? = ""
        var image_url_mc: String? = ""
        var image_url_pc: String? = ""
        var link_app: String? = ""
        var link_mc: String? = ""
        var link_pc: String? = ""

    }
    /**
     * As a data class, equality and copy cover all thirteen properties; isHas_video and
     * isHas_audio have no defaults and must be passed when constructing.
     */
    data class NewestBean(
            var _id: String? = "",
            var short_id: String? = "",
            var ad_post_pc: String? = "",
            var ad_post_mc: String? = "",
            var main_title: String? = "",
            var type: String? = "",
            var offline_url: String? = "",
            var isHas_video: Boolean,
            var isHas_audio: Boolean,
            var guest_name: String? = "",
            var guest_subject: String? = "",
            var guest_university: String? = "",
            var tags: MutableList<String>? = null
    )
    /**
     * Same properties as NewestBean but a distinct type, so one cannot stand in for the other.
     */
    data class HotsBean(
            var _id: String? = "",
            var short_id: String? = "",
            var ad_post_pc: String? = "",
            var ad_post_mc: String? = "",
            var main_title: String? = "",
            var type: String? = "",
            var offline_url: String? = "",
            var isHas_video: Boolean,
            var isHas_audio: Boolean,
            var guest_name: String? = "",
            var guest_subject: String? = "",
            var guest_university: String? = "",
            var tags: MutableList<String>? = null
    )
}
