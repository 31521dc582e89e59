/*
 * Groups a registration reward gain and a purchase reward gain, either of which may be null.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomLoadTransactionDetails : Serializable {
    var registrationRewardGain: EcomRegistrationRewardGain? = null
    var purchaseRewardGain: EcomPurchaseRewardGain? = null
}
