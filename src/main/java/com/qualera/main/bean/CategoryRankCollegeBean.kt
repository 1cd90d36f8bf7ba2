/*
 * Describes one ranking category with its English name and description, plus the universities
 * ranked in it, and its strings default to empty rather than null.
 */
package com.qualera.main.bean

class CategoryRankCollegeBean {
    var id: Int = 0
    var name: String = ""
    var name_en: String = ""
    var description: String = ""
    var universities: List<UniversitiesBean>? = null

    class UniversitiesBean {
        /**
         * An unset rank stays 0, so it cannot be told apart from a real rank of 0.
         */
        var rank: Int = 0
        var id: String = ""
        var country: String = ""
        var state: String = ""
        var city: String = ""
        var logo: String = ""
        var name: String = ""
        var official_name: String = ""
        var short_id: String = ""
    }


}
