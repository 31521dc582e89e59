/*
 * Holds only the recipient email, which is null when not provided.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomGiftStashDetails : Serializable {
    var recipientEmail: String? = null
}
