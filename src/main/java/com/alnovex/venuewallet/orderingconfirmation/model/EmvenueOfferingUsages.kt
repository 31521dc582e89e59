/*
 * Serializable usage record whose only field is a timestamp kept as text.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class EmvenueOfferingUsages : Serializable {
    var timestamp: String? = null
}
