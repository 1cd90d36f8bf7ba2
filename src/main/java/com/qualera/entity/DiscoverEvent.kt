/*
 * Event holder with a mutable page index that starts at zero.
 */
package com.qualera.entity

class DiscoverEvent {
    var pageIndex = 0
}
