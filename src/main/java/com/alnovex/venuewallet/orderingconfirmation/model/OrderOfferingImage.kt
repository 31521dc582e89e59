/*
 * Holds two nullable image strings, small and normal, shaped like MyOrderOfferingImage.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class OrderOfferingImage : Serializable {
    var small: String? = null
    var normal: String? = null
}
