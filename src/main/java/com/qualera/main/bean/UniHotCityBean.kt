/*
 * Pairs an image string with a name, and both must be given to the constructor.
 */
package com.qualera.main.bean

class UniHotCityBean(var image: String, var name: String)
