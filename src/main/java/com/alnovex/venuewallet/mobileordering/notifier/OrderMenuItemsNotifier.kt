/*
 * Callback pair for menu items. Failure receives an error response string as well as the trace-id
 * message, while success passes a nullable OrderMenuListItems.
 */
package com.alnovex.venuewallet.mobileordering.notifier

import com.alnovex.venuewallet.mobileordering.model.OrderMenuListItems

interface OrderMenuItemsNotifier {
    fun onOrderMenuItemsDataSuccess(response: OrderMenuListItems?, traceIdMessage: String?)
    fun onOrderMenuItemsFailure(errorResponse: String?, traceIdMessage: String?)
}
