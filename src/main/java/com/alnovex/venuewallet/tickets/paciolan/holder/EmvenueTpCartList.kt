/*
 * Serializable cart snapshot. The id and the three Float amounts default to zero, and every other
 * field, including the lists of offers, charges, surcharges and available methods, stays null
 * until set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable
import java.util.ArrayList

class EmvenueTpCartList : Serializable {

    /**
     * Defaults to 0 when never set, which looks the same as a real id of zero.
     */
    var iD: Int = 0

    var expiration: String? = null

    var balance: Float = 0.toFloat()

    var paid: Float = 0.toFloat()

    var value: Float = 0.toFloat()

    var comments: String? = null

    var tags: ArrayList<String>? = null

    var offers: ArrayList<EmvenueTpOffers>? = null

    var charges: ArrayList<EmvenueTpCharges>? = null

    var userDefinedFields: ArrayList<EmvenueTpUserDefinedFields>? = null

    var saleCode: EmvenueTpSaleCode? = null

    var availableSurcharges: ArrayList<EmvenueTpAvailableSurcharges>? = null

    var availablePaymentMethods: ArrayList<EmvenueTpAvailablePaymentMethods>? = null

    var availableDeliveryMethods: ArrayList<EmvenueTpAvailableDeliveryMethods>? = null

    var orderIdentifier: String? = null

    var lastModifiedDate: String? = null

    /**
     * code, developerMessage, type, error and message sit beside the cart fields, so one object
     * can carry cart data, error details or both.
     */
    var code: String? = null

    var developerMessage: String? = null

    var type: String? = null

    var error: String? = null

    var message: String? = null

}
