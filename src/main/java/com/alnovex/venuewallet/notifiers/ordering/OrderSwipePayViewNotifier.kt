/*
 * Callback pair for an order swipe: success passes a RelativeLayout, failure nothing.
 */
package com.alnovex.venuewallet.notifiers.ordering

import android.widget.RelativeLayout

interface OrderSwipePayViewNotifier {
    fun orderSwipeSuccess(view: RelativeLayout)
    fun orderSwipeFailure()
}
