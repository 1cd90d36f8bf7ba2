/*
 * Holds an optional label with a city, province and country code.
 */
package com.qualera.main.fragment

class LocationInfo(var label: String? = null,var city: String,var province: String,var countryCode: String)
