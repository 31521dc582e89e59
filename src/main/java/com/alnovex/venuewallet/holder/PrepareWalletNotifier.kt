/*
 * Callbacks for wallet preparation: success, or failure reported with or without a nullable
 * EmkitErrorCode.
 */
package com.alnovex.venuewallet.holder

import com.alnovex.initv2.model.EmkitErrorCode

interface PrepareWalletNotifier {
    fun onWalletPrepareSuccess()
    fun onWalletPrepareError()
    fun onWalletPrepareError(emkitErrorCode: EmkitErrorCode?)
}
