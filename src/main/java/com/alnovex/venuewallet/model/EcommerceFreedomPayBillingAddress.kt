/*
 * Holds a billing address's postal code as a nullable string.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceFreedomPayBillingAddress : Serializable {
    var postalCode: String? = null
}
