/*
 * Keeps a tenant account's ids, API key, loyalty switch, access page text, branding and nested
 * wallet and ordering settings. accessPageDetails is held as a raw string behind explicit getter
 * and setter methods.
 */
package com.alnovex.venuewallet.mobileordering.model

class OrderTenantAccountConfig {
    var appId: String? = null
    var venueId: String? = null
    var sportsTeamId: String? = null
    var loyaltyIdentifier: String? = null
    var emkitAPIKey: String? = null
    var loyaltyIsEnabled = false
    var accessPageBrandingImageUrl: String? = null
    var accessPageCopyText: String? = null
    var tenantAccountID: String? = null
    var configFileURL: String? = null
    var myWalletConfigProperties: OrderMyWalletConfigProperties? = null
    var mobileOrderingConfigProperties: OrderMobileOrderingConfigProperties? = null
    private var accessPageDetails: String? = null
    fun getAccessPageDetails(): String? {
        return accessPageDetails
    }

    fun setAccessPageDetails(accessPageDetails: String?) {
        this.accessPageDetails = accessPageDetails
    }

    var autoStoreTicketAccountEmail: String? = null
    var ticketmasterTenantAccountId: String? = null

    // Stored as given; read back with a leading "#" added when missing.
    var primaryBrandingColor: String? = null
        get() = if (field != null) {
            if (field!!.startsWith("#")) {
                field
            } else {
                "#$field"
            }
        } else {
            null
        }
}
