/*
 * State code callbacks: a raw response string on success and no arguments on failure.
 */
package com.alnovex.venuewallet.notifiers

interface GetStateCodeNotifier {
    fun onGetStateCodeSuccess(response: String)

    fun onGetStateCodeFailure()
}
