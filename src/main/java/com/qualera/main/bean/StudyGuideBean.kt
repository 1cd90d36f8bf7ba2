/*
 * Describes a study guide for one coutry as ordered process steps, each with a title, description
 * and linked items carrying tag, url and image.
 */
package com.qualera.main.bean

import java.io.Serializable

class StudyGuideBean : Serializable {

    var coutry: String? = ""
    var process: List<ProcessBean>? = null

    class ProcessBean : Serializable {

        var description: String? = ""
        var title: String? = ""
        var items: List<ItemsBean>? = null

        class ItemsBean : Serializable {

            var tag: String? = ""
            var title: String? = ""
            var url: String? = ""
            var imgUrl: String? = ""
        }
    }
}
