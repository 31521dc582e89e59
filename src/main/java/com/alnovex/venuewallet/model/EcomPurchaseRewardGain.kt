/*
 * Pairs an order with a gain level, and both are nullable.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomPurchaseRewardGain : Serializable {
    var order: EcomOrder? = null
    var gainLevel: EcomGainLevel? = null
}
