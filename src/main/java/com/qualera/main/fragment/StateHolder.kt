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
}
