/*
 * Callback pair for loading wallet data; success may carry null data, and failure passes a
 * nullable error message with the trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcomPWAWalletData

interface EcomPWAWalletNotifier {
    fun onPWAWalletSuccess(ecomPWAWalletData: EcomPWAWalletData?, traceIdMessage: String)
    fun onPWAWalletFailure(errorMessage: String?, traceIdMessage: String)
}
