/*
 * Holds one cart's checkout data as mutable nullable properties: cart, tenant, location, event,
 * vendor, tier and POS identifiers, payment and delivery options, and buyer contact details. It
 * also carries flags for parking, quick checkout and buying for others. As a Serializable class,
 * every object it holds must also be serializable, or writing it fails at runtime.
 */
package com.alnovex.venuewallet.model

import com.alnovex.venuewallet.model.paciolan.CheckoutPayload
import com.alnovex.venuewallet.orderingconfirmation.model.OrderingVendor
import java.io.Serializable
import java.util.ArrayList

class AppCustomData : Serializable {
    /**
     * cartId and cartID are separate fields, so setting one leaves the other unchanged.
     */
    var cartId: String? = null

    var cartID: String? = null

    var provider: String? = null

    var lastModified: String? = null

    var tenantId: String? = null
    var locationId: String? = null

    var availablePaymentMethods: ArrayList<AvailablePaymentMethods>? = null

    var availableDeliveryMethods: ArrayList<AvailableDeliveryMethods>? = null

    var selectedSectionDetail: String? = null

    var note: String? = null

    var eventID: String? = null

    var externalVendorId: String? = null

    var externalTierId: String? = null

    var posID: String? = null
    //Quick Checkout
    var checkoutPayload: CheckoutPayload? = null

    /**
     * Non-null flags default to false when they are not set.
     */
    var isParking: Boolean = false

    var externalTierName: String?=null

    var firstName: String?=null

    var lastName: String?=null

    var emailAddress: String?=null

    var phoneNumber: String?=null

    var barcode: String?=null

    var svProductID: String?=null

    var discount : String?=null

    var userExternalId: String?=null

    var isQuickCheckout: Boolean = false

    var isBuyForOthers:Boolean = false

    var orderingVendor: OrderingVendor? = null
}
