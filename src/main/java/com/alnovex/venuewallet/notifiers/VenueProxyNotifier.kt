/*
 * Proxy result callbacks with two overloads of the error method, one without arguments and one
 * with a nullable error response.
 */
package com.alnovex.venuewallet.notifiers

interface VenueProxyNotifier {
    fun onProxyResultSuccess(response: Any?)
    fun onProxyResultError()
    fun onProxyResultError(errorResponse: Any?)
}
