/*
 * Event object carrying a single page index, mutable after construction.
 */
package com.qualera.entity

data class DiscoverChangePageEvent (var pageIndex : Int)
