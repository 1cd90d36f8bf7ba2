package com.qualera.main.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The article list's layout manager: a plain linear list (its scroll listener reads the last visible row). */
class PlaceHolderLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout)
