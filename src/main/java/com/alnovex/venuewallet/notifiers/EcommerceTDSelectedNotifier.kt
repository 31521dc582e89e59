/*
 * Selection callback with a nullable card id and the new selected state.
 */
package com.alnovex.venuewallet.notifiers

interface EcommerceTDSelectedNotifier {
    fun selectedTd(cardID: String?, isSelected: Boolean)
}
