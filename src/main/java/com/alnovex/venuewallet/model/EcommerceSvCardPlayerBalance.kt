/*
 * Links a player ID to that player's Comp, Value and Point balances.
 */
package com.alnovex.venuewallet.model

class EcommerceSvCardPlayerBalance {

    var playerId: String? = null

    var balances: EcommerceSvCardBalance? = null

}
