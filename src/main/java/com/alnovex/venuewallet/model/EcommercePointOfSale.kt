/*
 * Serializable point-of-sale record whose only field is a nullable name.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommercePointOfSale : Serializable {
    var name: String? = null
}
