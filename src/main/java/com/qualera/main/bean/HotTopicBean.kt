/*
 * Lists hot topics as topic ids with cover images.
 */
package com.qualera.main.bean

import java.io.Serializable

class HotTopicBean : Serializable {
    var items: List<ItemsBean>? = null

    /**
     * As an inner class, each instance needs an enclosing HotTopicBean and keeps a reference to
     * it.
     */
    inner class ItemsBean : Serializable {
        var topic_id: String? = null
        var cover_url: String? = null
    }
}
