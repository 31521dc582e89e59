/*
 * Pairs one offering with its nullable list of discounts.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcomPWAOfferingItems : Serializable {
    var offering: EcomPWAOffering? = null
    var discounts: ArrayList<EcomPWADiscounts>? = null
}
