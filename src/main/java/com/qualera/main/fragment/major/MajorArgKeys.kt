/*
 * Holds Bundle key strings for a major page's type, introduction and related schools.
 */
package com.qualera.main.fragment.major

object MajorArgKeys {

    private const val MAJOR_TYPE = "major_type"

    private const val MAJOR_INTRODUCTION = "major_introduction"
    private const val MAJOR_SCHOOL = "major_school"

}
