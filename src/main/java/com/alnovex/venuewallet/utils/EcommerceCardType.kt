/*
 * Maps a card number string to a card brand by trying each constant's regex in declaration order
 * and returning the first match, or UNKNOWN for null or no match.
 */
package com.alnovex.venuewallet.utils

import java.util.regex.Pattern

enum class EcommerceCardType (regex: String? = null) {
    UNKNOWN(),
    VISA(regex = "^4[0-9]$"),
    MASTERCARD(regex = "^(5[1-5]$|2(22[1-9][0-9]$|2[3-9][0-9]$|[3-6][0-9]$|7[0-1][0-9]$|720[0-9]$))"),
    AMERICAN_EXPRESS(regex = "^3[47]$"),
    DINERS_CLUB(regex = "^36"),
    DINERS_CARTE_BLANCHE(regex = "^30[0-5]"),
    DISCOVER(regex = "^6(?:011|5[0-9]{2})$"),
    JCB(regex = "^35(2[89]|[3-8][0-9])");

    companion object {
        fun detect(cardNumber: String?): EcommerceCardType {
            if (cardNumber == null) return EcommerceCardType.UNKNOWN
            for (cardType in EcommerceCardType.values()) {
                if (null == cardType.pattern) continue
                // matches() needs the whole string to fit, so "41" gives VISA while "4" or "411"
                // give UNKNOWN.
                if (cardType.pattern.matcher(cardNumber).matches()) return cardType
            }
            return EcommerceCardType.UNKNOWN
        }
    }

    private val pattern: Pattern? = if(regex != null) Pattern.compile(regex) else null

}
