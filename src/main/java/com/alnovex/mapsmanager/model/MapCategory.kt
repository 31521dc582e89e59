/*
 * VzMapFragment filters by categoryName, which is also each checkbox's label.
 */
package com.alnovex.mapsmanager.model

class MapCategory {
    var categoryId: String? = null
    var categoryName: String? = null
    var categoryImageUrl: String? = null
    var categorySelectedImageUrl: String? = null
}
