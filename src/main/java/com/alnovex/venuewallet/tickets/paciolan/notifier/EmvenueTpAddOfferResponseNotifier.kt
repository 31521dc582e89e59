/*
 * Reports an add-offer call: success brings a nullable cart list, and both outcomes carry a
 * trace-id message.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList

interface EmvenueTpAddOfferResponseNotifier {
    fun addOfferResponseSuccess(res: EmvenueTpCartList?, traceIdMessage: String)
    fun addOfferResponseFailure(traceIdMessage: String)
}
