/*
 * Holds the sender, recipient and gift stash details of a transfer entry, each nullable.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomTransferTransactionDetails : Serializable {
    var sender: EcomUserDetails? = null
    var recipient: EcomUserDetails? = null
    var giftStash: EcomGiftStashDetails? = null
}
