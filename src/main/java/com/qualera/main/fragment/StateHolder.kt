package com.qualera.main.fragment

class StateHolder  {
    /**
     * Process-wide mutable values shared by every user. The first eight start at 0, the rest at
     * -1.
     */
    companion object {
        var primaryState: Int = 0
        var secondaryState: Int = 0
        var tertiaryState: Int = 0
        var quaternaryState: Int = 0
        var quinaryState: Int = 0
        var senaryState: Int = 0
        var septenaryState: Int = 0
        var octonaryState: Int = 0
        var nonaryState: Int = -1
        var decenaryState: Int = -1
        var undecenaryState: Int = -1
        var duodecenaryState: Int = -1
        var tridecenaryState: Int = -1
        var tetradecenaryState:Int = -1
    }

    /**
     * The case filters under the names their callers use: the three list filters (school type,
     * subject, application) and the three tag filters (IELTS, GPA, work experience), kept in the
     * companion's first six states.
     */
    object FilterPrefs {
        @JvmStatic var firstFilterIndex: Int get() = primaryState; set(v) { primaryState = v }
        @JvmStatic var secondFilterIndex: Int get() = secondaryState; set(v) { secondaryState = v }
        @JvmStatic var thirdFilterIndex: Int get() = tertiaryState; set(v) { tertiaryState = v }
        var schoolTypeIndex by ::firstFilterIndex
        var subjectIndex by ::secondFilterIndex
        var applicationIndex by ::thirdFilterIndex
        var ielts: Int get() = quaternaryState; set(v) { quaternaryState = v }
        var score: Int get() = quinaryState; set(v) { quinaryState = v }
        var experience: Int get() = senaryState; set(v) { senaryState = v }
        var ieltsIndex by ::ielts
        var gpaIndex by ::score
        var experienceIndex by ::experience

        /** The rank filter's year, country, source, subject and major indexes (-1: none). */
        fun getUndecenaryState() = undecenaryState
        fun setUndecenaryState(v: Int) { undecenaryState = v }
        fun getDecenaryState() = decenaryState
        fun setDecenaryState(v: Int) { decenaryState = v }
        fun getNonaryState() = nonaryState
        fun setNonaryState(v: Int) { nonaryState = v }
        fun getDuodecenaryState() = duodecenaryState
        fun setDuodecenaryState(v: Int) { duodecenaryState = v }
        fun getTridecenaryState() = tridecenaryState
        fun setTridecenaryState(v: Int) { tridecenaryState = v }
    }
}
