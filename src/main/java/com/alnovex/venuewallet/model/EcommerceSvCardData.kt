/*
 * Top-level wrapper for a balances response, where the PlayerBalances key holds a list of balance
 * entries, one per player.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class EcommerceSvCardData {

    @SerializedName("PlayerBalances")
    @Expose
    var playerBalances: ArrayList<EcommerceSvCardPlayerBalance>? = null
}
