/*
 * Click callback that gives nullable card data, its position and a nullable type string.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface EcommerceWalletClickListener {
    fun onWalletItemClick(obj: VenueWalletCardsData?, position: Int, type: String?)
}
