/*
 * Holds one page of ranking categories, where size starts at 20 and count and page start at 0.
 */
package com.qualera.main.bean

class CategoryRanksBean {

    var count: Int = 0
    var size: Int = 20
    var page: Int = 0
    var items: List<ItemsBean>? = null

    class ItemsBean {

        var id: Int = 0
        var name: String = ""
        var name_en: String = ""
        var image_url: String = ""
    }
}
