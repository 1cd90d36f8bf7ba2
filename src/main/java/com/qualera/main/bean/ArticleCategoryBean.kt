/*
 * Wraps a flat list of name and code pairs, and items stays null until it is assigned.
 */
package com.qualera.main.bean

import java.io.Serializable

class ArticleCategoryBean : Serializable {

    var items: List<ItemsBean>? = null

    class ItemsBean : Serializable {

        var name: String? = null
        var code: String? = null
    }
}
