/*
 * Mutable holder of quota, date, id type and image id, all nullable.
 */
package com.qualera.discover.activity.adapter

data class DiscoverImmigrationBean (var investmentQuota: String?, var date: String?,
                                    var idType: String?, var imageID: Int?)
