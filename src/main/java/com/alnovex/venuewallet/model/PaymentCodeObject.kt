/*
 * Sizes default to 200; reading codeType or lookupCode before setting them throws.
 */
package com.alnovex.venuewallet.model

class PaymentCodeObject {
    var isTimerFlag: Boolean = false
    lateinit var codeType:String
    var width: Int=200
    var height: Int=200
    lateinit var lookupCode: String
}
