/*
 * Serializable offer entry giving the offer type, vendor offer text and vendor name.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderOfferType : Serializable {

    var offerType: String? = null
    var vendorOffer: String? = null
    var vendorName: String? = null

}
