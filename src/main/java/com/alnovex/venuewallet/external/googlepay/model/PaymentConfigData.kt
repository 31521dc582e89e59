/*
 * A Serializable holder of mutable, nullable strings. Nothing here checks them, so every reader
 * must handle null for any field a provider leaves out.
 */
package com.alnovex.venuewallet.external.googlepay.model

import java.io.Serializable

/**
 * A payment provider's credentials from the walletconfig asset (freedomPayConfig, worldPayConfig).
 */
class PaymentConfigData : Serializable {
    var gateway: String? = null
    var gatewayMerchantId: String? = null
    var merchantPayPageId: String? = null
    var merchantReportGroup: String? = null
    var walletAcceptorId: String? = null
    var walletAccountId: String? = null
    var walletAccountToken: String? = null
    var walletApplicationId: String? = null
    var walletApplicationName: String? = null
    var walletReturnURL: String? = null
    var walletTerminalId: String? = null
}
