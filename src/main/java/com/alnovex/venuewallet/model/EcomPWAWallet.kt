/*
 * The wallet root holds card lists, two offering groups of the same type, transfer defaults, and
 * shareable offering ids as an IntArray.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomPWAWallet : Serializable {
    var creditCards: EcomPWACreditCards? = null
    var svCards: EcomPWASVCards? = null
    var addedValues: EcomPWAOfferings? = null
    var benefits: EcomPWAOfferings? = null
    var defaultCardIdForTransfer: String? = null
    /**
     * This defaults to 0 when the value is absent.
     */
    var transferType: Int = 0
    var shareableOfferings: IntArray? = null
}
