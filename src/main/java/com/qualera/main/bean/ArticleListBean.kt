/*
 * Carries one page of article summaries along with counts, page and size, and unlike its
 * neighbours it is not Serializable.
 */
package com.qualera.main.bean

class ArticleListBean {
    var counts: Int = 0
    var page: Int = 0
    var size: Int = 0
    /**
     * Starts as an empty list rather than null, though the type still allows null.
     */
    var items: ArrayList<ItemsBean>? = ArrayList()

    class ItemsBean {
        var _id: String? = ""
        var short_id: String? = ""
        var title: String? = ""
        var summary: String? = ""
        var cover_url: String? = ""
        var category_thr: String? = ""
        var update_at: String? = ""
        var view_count: Int = 0
    }
}
