/*
 * On swipe-view success, builds a SwipeToPayView from the manager's context and hands it to the
 * pay button notifier, while failure is ignored. The manager's context must be non-null by then.
 */
package com.alnovex.venuewallet

import com.alnovex.venuewallet.notifiers.EcommercePayButtonNotifier
import com.alnovex.venuewallet.utils.SwipeToPayView

internal class WalletServicesManagerGetDefaultPayButton1(
    private var mNotifier: EcommercePayButtonNotifier, private var walletManager: WalletServicesManager
) : CustomSwipeViewNotifier {

    override fun customSwipeViewNotifierSuccess() {
        val view = SwipeToPayView(walletManager.context!!)
        mNotifier.onViewSuccess(view)
    }

    override fun customSwipeViewNotifierFailure() {

    }

}
