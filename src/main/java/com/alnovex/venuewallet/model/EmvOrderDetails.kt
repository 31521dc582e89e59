/*
 * Carries the order part of a payment request: who and where the order is for, its total and its
 * line items, plus type and vendor codes. Five constructors serve different callers. Each one must
 * set items, since that property is non-null and has no default, and the others keep their initial
 * values. Gson maps most fields through @SerializedName.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmvOrderDetails : Serializable {

    @SerializedName("orderID")
    var orderID: String? = null

    @SerializedName("customerName")
    var customerName: String? = null

    @SerializedName("placeId")
    var placeId: String? = null

    @SerializedName("seatId")
    var seatId: Int = 0

    @SerializedName("totalAmount")
    var totalAmount: Float = 0.0f
    var subTotalAmount: Float? = null
    var discountAmount: Double = 0.0
    @SerializedName("items")
    var items: ArrayList<EmvOrderItem>

    @SerializedName("orderType")
    var orderType: Int = 0

    @SerializedName("orderingEngine")
    var orderingEngine: Int = 0

    @SerializedName("cartID")
    var cartID: String? = null

    @SerializedName("OrderVendor")
    var orderVendor: Int = 0

    @SerializedName("posId")
    var posId: String? = null

    constructor(
        orderID: String?,
        customerName: String?,
        placeId: String?,
        seatId: Int,
        totalAmount: Float,
        items: ArrayList<EmvOrderItem>,
        orderType: Int
    ) {
        this.orderID = orderID
        this.customerName = customerName
        this.placeId = placeId
        this.seatId = seatId
        this.totalAmount = totalAmount
        this.items = items
        this.orderType = orderType
    }

    /**
     * Here orderVendor feeds both orderingEngine and orderVendor, so passing 3 leaves both at 3;
     * the seven-argument form above leaves both at 0.
     */
    constructor(
        orderID: String?,
        customerName: String?,
        placeId: String?,
        seatId: Int,
        totalAmount: Float,
        items: ArrayList<EmvOrderItem>,
        orderType: Int,
        orderVendor: Int,
        posId: String?
    ) {
        this.orderID = orderID
        this.customerName = customerName
        this.placeId = placeId
        this.seatId = seatId
        this.totalAmount = totalAmount
        this.items = items
        this.orderType = orderType
        this.orderingEngine = orderVendor
        this.orderVendor = orderVendor
        this.posId = posId
    }

    constructor(
        totalAmount: Float,
        items: ArrayList<EmvOrderItem>,
        orderType: Int,
        orderVendor: Int,
        cartID: String?
    ) {
        this.totalAmount = totalAmount
        this.items = items
        this.orderType = orderType
        this.orderingEngine = orderVendor
        this.cartID = cartID
        this.orderVendor = orderVendor
    }

    /**
     * The two- and three-argument forms set only total, items and type, leaving orderID,
     * customerName, placeId, cartID and posId null and seatId at 0.
     */
    constructor(
        totalAmount: Float,
        items: ArrayList<EmvOrderItem>
    ) {
        this.totalAmount = totalAmount
        this.items = items
    }

    constructor(
        totalAmount: Float,
        items: ArrayList<EmvOrderItem>,
        orderType: Int
    ) {
        this.totalAmount = totalAmount
        this.items = items
        this.orderType = orderType
    }
}
