/*
 * Patron lookup callbacks whose success result is a plain nullable string.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

interface EmvenueTpFindPatronIdNotifier {
    fun onFindPatronSuccess(res: String?,traceIdMessage: String)
    fun onFindPatronFailure(errorMessage: String?,traceIdMessage: String)
}
