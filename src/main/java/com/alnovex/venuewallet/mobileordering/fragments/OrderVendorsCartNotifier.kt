/*
 * Implements OrderGetCartNotifier. On success it walks each cart entry and reads its quantity
 * without storing it, and the failure callback does nothing.
 */
package com.alnovex.venuewallet.mobileordering.fragments

import com.alnovex.venuewallet.mobileordering.model.OrderCartResponse
import com.alnovex.venuewallet.mobileordering.notifier.OrderGetCartNotifier

class OrderVendorsCartNotifier : OrderGetCartNotifier {
    override fun onGetCartSuccess(response: OrderCartResponse?, traceIdMessage: String?) {
        if(response!=null) {
            // When a response is non-null, contents must be non-null too, because the !! assertion
            // throws NullPointerException otherwise.
            if(response.contents!!.size > 0) {
                for(i in 0 until response.contents!!.size) {
                    response.contents!![i].quantity
                }

            }
        }
    }

    override fun onGetCartFailure(traceIdMessage: String?) {}
}
