/*
 * Serializable address with up to four street lines, a locality, region, postal code and country
 * code, and a type label. Every field is a nullable string that starts null.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

/**
 * A checkout patron's postal address.
 */
class CheckoutAddress : Serializable {
    var type: String? = null

    var address1: String? = null

    var address2: String? = null

    var address3: String? = null

    var address4: String? = null

    var locality: String? = null

    var region: String? = null

    var postalCode: String? = null

    var countryCode: String? = null
}
