/*
 * Serializable event record: id, name, image URL, and start and end dates, all nullable strings
 * that start null.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceSelectedEventObject : Serializable {
    var id: String? = null
    var eventName: String? = null
    var imageURL: String? = null
    var startDate: String? = null
    var endDate: String? = null
}
