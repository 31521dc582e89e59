/*
 * Describes one value transfer to a user. The amount is a Double defaulting to 0.0, and the
 * optional string fields stay null until set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomTransferValueRequest : Serializable {
    var toUser: String? = null
    var isFullValueTransfer = false
    var transferAmount = 0.0

    var createAnonymousUser: String? = null
    var expiryDate: String? = null
    var sourceCard: String? = null
    var startDate: String? = null
}
