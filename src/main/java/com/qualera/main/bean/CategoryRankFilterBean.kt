/*
 * Holds three mutable lists of filter options for years, countries and types, each option being a
 * code and a display name.
 */
package com.qualera.main.bean

class CategoryRankFilterBean {

    var years: MutableList<YearsBean>? = null
    var countries: MutableList<CountriesBean>? = null
    var types: MutableList<TypesBean>? = null

    class YearsBean {

        /**
         * All three option types start their code at -1 rather than 0.
         */
        var code = -1
        var name = ""
    }

    class CountriesBean {

        var code = -1
        var name = ""
    }

    class TypesBean {

        var code = -1
        var name = ""
    }
}
