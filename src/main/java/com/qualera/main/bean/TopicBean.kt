/*
 * Holds one topic's title and cover along with its articles, and ArticlesBean repeats the article
 * fields of ArticleRecomendBean.
 */
package com.qualera.main.bean

import java.io.Serializable

class TopicBean : Serializable {
    var title: String? = null
    var cover_url: String? = null
    var articles: List<ArticlesBean>? = null

    class ArticlesBean : Serializable {
        var _id: String? = null
        var short_id: String? = null
        var cover_url: String? = null
        var title: String? = null
        var summary: String? = null
        /**
         * A non-null Int that defaults to 0.
         */
        var view_count: Int = 0
        var category_thr: String? = null
        var update_at: String? = null
    }
}
