/*
 * Lists of card networks and authentication methods as the string constants Google Pay's API
 * defines. Both lists are read-only.
 */
package com.alnovex.venuewallet.external.googlepay

/**
 * What the wallet accepts through Google Pay.
 */
object Constants {
    val SUPPORTED_NETWORKS = listOf("AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA")

    val SUPPORTED_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    /**
     * The gateway's parameters come with the payment provider's config (walletconfig asset, read by
     * PaymentsUtil.getPaymentTokenizationParams); none are set here.
     */
    val PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS: Map<String, String> = emptyMap()
}
