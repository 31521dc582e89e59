/*
 * Events list callback pair; the success result may be null, and failure carries only the trace
 * message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcommerceEventList

interface GetEventsListNotifier {
    fun onEventsListSuccess(result: EcommerceEventList?, traceIdMessage: String)

    fun onEventsListFailure(traceIdMessage: String)
}
