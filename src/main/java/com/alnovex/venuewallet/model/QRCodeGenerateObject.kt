/*
 * Plain mutable holder of three nullable string arrays and one card string, all null until set.
 */
package com.alnovex.venuewallet.model

class QRCodeGenerateObject
{
    var svCards: Array<String>? = null
    var creditCard:String? = null
    var coupons: Array<String>? = null
    var offerings: Array<String>? = null
}
