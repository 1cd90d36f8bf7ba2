/*
 * Groups articles under one category name and code, and because every class here is Serializable
 * the nested entries serialize with the parent.
 */
package com.qualera.main.bean

import java.io.Serializable

class ArticleRecomendBean : Serializable {

    var category: String? = null
    var code: String? = null
    var articles: List<ArticlesBean>? = null

    class ArticlesBean : Serializable {

        var _id: String? = null
        var short_id: String? = null
        var title: String? = null
        var cover_url: String? = null
        var summary: String? = null
        /**
         * A non-null Int that defaults to 0 rather than null.
         */
        var view_count: Int = 0
        var update_at: String? = null
        var category_thr: String? = null
    }
}
