/*
 * Receives the result of a menu-list request and routes it: the response is saved on the shared
 * EmvenueMobileOrderMaster instance, in the primary or secondary slot chosen by isPrimaryAdapter,
 * then either passed to the activity's onMenuSuccess or reported as failure to menuIdNotifier.
 */
package com.alnovex.venuewallet.mobileordering.activity

import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.model.EcomMenuResponse
import com.alnovex.venuewallet.mobileordering.notifier.EcomMenuListNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingMenuNotifier

/**
 * Implement EcomMenuListNotifier Interface to store the menu response as primary or secondary
 * menu and report the result to the menu notifier
 */
class ContexualTileMenuCallback internal constructor(
    private val isPrimaryAdapter: Boolean,
    private val activity: ExternalSigninActivity,
    private val menuId: String,
    private val menuIdNotifier: OrderMobileOrderingMenuNotifier
) :
    EcomMenuListNotifier {
    /**
     * The slot is written before the check, so a null result or one without a menu list still
     * replaces the stored response; nothing is stored if getInstance returns null.
     */
    override fun onMenuListSuccess(result: EcomMenuResponse?, traceIdMessage: String?) {
        if (isPrimaryAdapter) {
            EmvenueMobileOrderMaster.getInstance(activity)?.menuResponse = result
        } else {
            EmvenueMobileOrderMaster.getInstance(activity)?.secondaryMenuResponse = result
        }

        if (result != null && result.menuList != null) {
            activity.onMenuSuccess(menuId, isPrimaryAdapter, menuIdNotifier, result)
        } else {
            menuIdNotifier.orderMobileOrderingMenuFailure()
        }
    }

    /**
     * traceIdMessage is not used; failure only notifies menuIdNotifier.
     */
    override fun onMenuListFailure(traceIdMessage: String?) {
        menuIdNotifier.orderMobileOrderingMenuFailure()
    }
}
