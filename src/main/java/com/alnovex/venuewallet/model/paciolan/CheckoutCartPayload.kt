/*
 * Holds the body sent to check out a cart: comments, delivery, patron, payments, tags and
 * user-defined fields, each left null until set.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable
import java.util.ArrayList

class CheckoutCartPayload :Serializable {
    var comments: String? = null
    var delivery: CheckoutDelivery? = null
    var patron: CheckoutPatron? = null
    var payments: ArrayList<eMVPaciolanPayment>? = null
    var tags: ArrayList<String>? = null
    var userDefinedFields: ArrayList<String>? = null
}
