/*
 * One click callback that carries a non-null integer id.
 */
package com.alnovex.venuewallet.notifiers

interface EcommerceCancelTransferNotifier {
    fun onEcomCancelTransferClick(id: Int)
}
