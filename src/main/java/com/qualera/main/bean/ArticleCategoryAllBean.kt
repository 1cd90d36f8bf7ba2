/*
 * Holds a three-level tree of named, coded categories, where each top entry lists MidBean children
 * and each MidBean lists LastBean leaves.
 */
package com.qualera.main.bean

import java.io.Serializable

class ArticleCategoryAllBean : Serializable {

    var name: String? = ""
    var code: String? = ""
    var subs: List<MidBean>? = null

    class MidBean : Serializable {
        var name: String? = ""
        var code: String? = ""
        var subs: List<LastBean>? = null

        class LastBean : Serializable {
            var name: String? = ""
            var code: String? = ""
            /**
             * Only the leaf level carries a selection flag, and it starts false.
             */
            var isSelected: Boolean = false
        }
    }
}
