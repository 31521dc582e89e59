/*
 * Mutable set of mobile ordering settings: time offset, page details, branding colours, SMS phone
 * options, seat labels, copy texts and sponsorship ids. Only the button colour has a custom
 * getter, which adds a leading hash when it is missing.
 */
package com.alnovex.venuewallet.mobileordering.model

class OrderMobileOrderingConfigProperties {

    var mobileOrderingExternalVerificationTimeOffset: String? = null
    var mobileOrderingPageDetails: String? = null
    /**
     * The stored value stays as set and only reads add the prefix, so "1A2B3C" reads as "#1A2B3C",
     * "#1A2B3C" is returned unchanged and null stays null.
     */
    var mobileOrderingPrimaryBrandingColorBtn: String? = null
        get() = if (field == null) {
            null
        } else if (field!!.startsWith("#")) {
            field
        } else {
            "#$field"
        }

    var mobileOrderingPrimaryBrandingColorFont: String? = null
    var mobileOrderingSmsPhoneNumberSupported: Boolean = false
    var mobileOrderingSmsPhoneNumberRequired: Boolean = false
    var mobileOrderingFnBSectionRowSeatLabel: String? = null
    var mobileOrderingMerchSectionRowSeatLabel: String? = null
    var mobileOrderingInSeatSelectionFnBCopyText: String? = null
    var mobileOrderingInSeatSelectionMerchCopyText: String? = null
    var mobileOrderingSponsorshipVenueId: String? = null
    var mobileOrderingSponsorshipAppId: String? = null
    var mobileOrderingSponsorshipMenuId: String? = null

}
