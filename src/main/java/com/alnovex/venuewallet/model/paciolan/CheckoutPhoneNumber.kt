/*
 * Serializable phone record: the raw number, its formatted form, country code, extension and a
 * type label.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

/**
 * A checkout patron's phone number.
 */
class CheckoutPhoneNumber : Serializable {
    var type: String? = null

    var number: String? = null

    var formattedNumber: String? = null

    var countryCode: String? = null

    var extension: String? = null
}
