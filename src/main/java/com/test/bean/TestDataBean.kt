/*
 * Holds a mutable title and a boolean type flag, with data-class equality and copy.
 */
package com.test.bean

data class TestDataBean(var title: String?, var type: Boolean )
