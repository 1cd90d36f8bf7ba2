/*
 * Holds a mutable position index that starts at -1, which is below any valid index.
 */
package com.qualera.process.viewbinder.application

class SelectedPosition {
    var position: Int = -1
}
