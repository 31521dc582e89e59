/*
 * Plain Serializable holders of order, promo-error, merchant-status and spend-history data, so
 * they can be passed in Bundle arguments. Every field is nullable and stays null until it is
 * filled in.
 */
package com.alnovex.venuewallet.fragments

import com.alnovex.venuewallet.model.EcomSpendHistoryResponse
import java.io.Serializable

/**
 * An order as the order back end returns it, shown as a receipt.
 */
class LiveOrderResponse : Serializable {
    var orderId: String? = null
    var storeName: String? = null
    var total: String? = null
}

class PromoCodeErrorModel : Serializable

class VenueWalletMerchantStatusListResponse : Serializable

/**
 * A stored-value card's spend history, handed to EcomSpendFragment as its "walletHistory" argument.
 */
class getHistoryResponse : Serializable {
    var items: ArrayList<EcomSpendHistoryResponse>? = null
}
