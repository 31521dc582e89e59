/*
 * Collects seat choice, sponsorship and branding, access page, SMS and loyalty settings into one
 * mutable holder. Unlike the other models here, it carries no Gson annotations and is not
 * Serializable.
 */
package com.alnovex.venuewallet.mobileordering.model

class OrderSaveInfo {
    var selectedSeat: String? = null
    var selectedSeatDetail: String? = null
    var sponsorshipImage: String? = null
    var mobileOrderingBrandColor: String? = null

    /**
     * Reading this property turns a color of just "#" into null and writes that null back into
     * mobileOrderingBrandColor. So "#" reads as null, while "#1A2B3C" comes back unchanged.
     * Setting it simply stores the value into mobileOrderingBrandColor.
     */
    var mobileOrderingBrandingColor: String?
        get() {
            if (mobileOrderingBrandColor != null && mobileOrderingBrandColor!!.equals(
                    "#",
                    ignoreCase = true
                )
            ) {
                mobileOrderingBrandColor = null
            }
            return mobileOrderingBrandColor
        }
        set(mobileOrderingBrandingColor) {
            mobileOrderingBrandColor = mobileOrderingBrandingColor
        }
    var walletSponsorshipImage: String? = null
    var pageDetails: String? = null
    var walletSponsorshipMenuId: String? = null
    var accessPageBrandingImageUrl: String? = null
    var accessPageCopyText: String? = null
    var tenantAccountId: String? = null
    var mobileOrderingSponsorshipMenuId: String? = null
    var mobileOrderingSponsorshipVenueId: String? = null
    var mobileOrderingInSeatSelectionFnBCopyText: String? = null
    var mobileOrderingFnBSectionRowSeatLabel: String? = null
    var mobileOrderingSponsorshipAppId: String? = null
    var isSmsPhoneNumberRequried = false
    var isSmsPhoneNumberSupport = false
    var seatSelectionTime: String? = null
    var accessPageDetails: AccessPageDetailsResponse? = null
    var isLoyaltyIsEnabled = false
    var provider: String? = null
    var loyaltyIdentifier: String? = null
    var mobileOrderingExternalVerificationOffset = 0
    var locationID: String? = null
    var configFileURL: String? = null
}
