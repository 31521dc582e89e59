/*
 * Pairs one item volume with its price, both kept as nullable strings.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class MobileOrderingItemVolumeObject:Serializable{
    var itemVolume: String? = null
    var price: String? = null
}
