/*
 * Holds one header entry's title and description text, either of which may be null.
 */
package com.qualera.process.viewbinder.application

data class ApplicationTitleBean(
    val title: String?,
    val content: String?
)
