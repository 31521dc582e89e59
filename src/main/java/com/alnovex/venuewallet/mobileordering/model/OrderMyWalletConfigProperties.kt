/*
 * Mutable wallet settings: sponsorship and account menu ids, a benefit-card collapse flag and a
 * card description.
 */
package com.alnovex.venuewallet.mobileordering.model

class OrderMyWalletConfigProperties {

    var sponsorshipMenuId: String? = null
    var accountMenuId: String? = null
    var collapseBenefitCard: Boolean = false
    var creditCardDescription: String? = null

}
