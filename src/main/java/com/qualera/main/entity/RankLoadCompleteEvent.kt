/*
 * Mutable holder of two flags, starting not complete and still loading.
 */
package com.qualera.main.entity

class RankLoadCompleteEvent {
    var isComplete = false
    var isLoading = true
}
