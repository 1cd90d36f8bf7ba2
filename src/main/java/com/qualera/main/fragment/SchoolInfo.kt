/*
 * Holds a school's names, country short form, introduction and optional extra text.
 */
package com.qualera.main.fragment

class SchoolInfo( var extra: String? = null, var name: String,
                      var nameEn: String,
                      var countryShort: String,
                       var introduction: String)
