/*
 * Carries a checkout cart response as mutable, nullable fields; money values such as balance, paid
 * and value arrive as strings, and error holds the code, message and type in CheckoutError form.
 */
package com.alnovex.venuewallet.model.paciolan

import com.alnovex.venuewallet.model.AvailableDeliveryMethods
import com.alnovex.venuewallet.model.AvailablePaymentMethods

import java.io.Serializable
import java.util.ArrayList

class CheckoutCartResponse :Serializable {
    var account: String? = null
    var accountPIN: String? = null
    var availableDeliveryMethods: ArrayList<AvailableDeliveryMethods>? = null
    var availablePaymentMethods: ArrayList<AvailablePaymentMethods>? = null
    /**
     * Elements typed Any? keep whatever shape the deserializer builds for them, so callers must
     * check their runtime type before casting, as for charges and userDefinedFields.
     */
    var availableSurcharges: ArrayList<Any?>? = null
    var balance: String? = null
    var charges: ArrayList<Any?>? = null
    var comments: String? = null
    var error: CheckoutError? = null
    var expiration: String? = null
    var iD: String? = null
    var offers: ArrayList<CheckoutOffers>? = null
    var orders: ArrayList<CheckoutOrders>? = null
    var paid: String? = null
    var payments: ArrayList<CheckoutPaymentResponse>? = null
    var saleCode: CheckoutSalesCode? = null
    var tags: ArrayList<String>? = null
    var transactions: ArrayList<CheckoutTransaction>? = null
    var userDefinedFields: ArrayList<Any?>? = null
    var value: String? = null
}
