/*
 * Mutable holder for a code string, a card string and two string arrays; every field starts null.
 */
package com.alnovex.venuewallet.model

class QRCodeResponseData
{
    var code: String? = null
    var creditCard:String? = null
    var svCards: Array<String>? = null
    var offerings: Array<String>? = null
}
