/*
 * Wraps the sponsorBar ad list, which stays null when the JSON omits it.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcommerceConfigSponsorBar : Serializable{
    var ads: ArrayList<EcommerceConfigAds>? = null
}
