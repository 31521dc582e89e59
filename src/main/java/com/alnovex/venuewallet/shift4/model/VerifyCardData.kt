/*
 * Pairs the verified card with its list of attempts; either may be null.
 */
package com.alnovex.venuewallet.shift4.model

import com.alnovex.venuewallet.model.EcommerceShift4CardData

class VerifyCardData  {
     var card: EcommerceShift4CardData? = null

     var attempts: ArrayList<VerifyCardDataItems>? = null
}
