/*
 * Order status update outcome callbacks, each carrying only the trace message.
 */
package com.alnovex.venuewallet.notifiers

interface EcommerceUpdateOrderStatusNotifier {
    fun onEcommerceUpdateOrderStatusSuccess(traceIdMessage: String)
    fun onEcommerceUpdateOrderStatusFailure(traceIdMessage: String)
}
