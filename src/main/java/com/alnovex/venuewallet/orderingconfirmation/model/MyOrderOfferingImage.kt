/*
 * Holds two nullable image strings, small and normal, in a Serializable form.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class MyOrderOfferingImage : Serializable {
    var small: String? = null
    var normal: String? = null
}
