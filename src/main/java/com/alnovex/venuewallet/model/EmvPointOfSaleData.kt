/*
 * Holds a nullable results list and, unlike neighbouring models, isn't Serializable.
 */
package com.alnovex.venuewallet.model

class EmvPointOfSaleData {
    var results: ArrayList<PointsOfSaleResults>? = null
}
