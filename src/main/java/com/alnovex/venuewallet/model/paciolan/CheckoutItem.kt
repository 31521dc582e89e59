/*
 * Groups a checkout's order details and its payment summary into two nullable lists.
 */
package com.alnovex.venuewallet.model.paciolan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alnovex.venuewallet.model.EmvPaymentItem

import java.io.Serializable
import java.util.ArrayList

class CheckoutItem :Serializable {
    /**
     * Gson reads and writes this list under the key "Order Details", with its space, not under the
     * property name.
     */
    @SerializedName("Order Details")
    @Expose
    var orderDetails: ArrayList<CheckoutOrderItem>? = null

    /**
     * Likewise mapped to the JSON key "Payment Summary".
     */
    @SerializedName("Payment Summary")
    @Expose
    var paymentSummary: ArrayList<EmvPaymentItem>? = null
}
