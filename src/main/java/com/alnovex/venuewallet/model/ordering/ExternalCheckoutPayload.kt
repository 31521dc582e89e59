/*
 * Carries an order and its payment lines to an external checkout, with float amounts and item
 * lists that may be null, and it can be passed along by Java serialization.
 */
package com.alnovex.venuewallet.model.ordering

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alnovex.venuewallet.model.EcommerceOrderMenuItems
import com.alnovex.venuewallet.model.EmvOrderItem
import com.alnovex.venuewallet.model.EmvPaymentItem

import java.io.Serializable
import java.util.ArrayList

class ExternalCheckoutPayload: Serializable {

    var totalAmount: Float = 0.toFloat()
    var subTotalAmount: Float = 0.toFloat()

    // Table number to pass
    var tableRef: String? = null

    var tableOrderID: String? = null
    var customerName: String? = null
    var revenueCenter: Int = 0
    var zoneInfo: String? = null
    var isZeroDollarCart: Boolean = false

    @Expose
    @SerializedName("tacit_customer_id")
    var tacitCustomerId: String? = null
    var externalId: String? = null
    var externalOrderId: String? = null
    var externalTierId: String? = null

    var orderMenuItems: ArrayList<EcommerceOrderMenuItems>? = null
    var paymentItems: ArrayList<EmvPaymentItem>? = null
    var orderItems: ArrayList<EmvOrderItem>? = null

}
