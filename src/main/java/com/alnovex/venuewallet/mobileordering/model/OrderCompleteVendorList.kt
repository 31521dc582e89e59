/*
 * Mutable holder for one vendor's external id, name, images, state and POS value, all nullable
 * strings.
 */
package com.alnovex.venuewallet.mobileordering.model

class OrderCompleteVendorList {

    var vendorExternalId: String? = null
    var vendorLogo: String? = null
    var vendorImage: String? = null
    var vendorName: String? = null
    var vendorState: String? = null
    var vendorPOS: String? = null


}
