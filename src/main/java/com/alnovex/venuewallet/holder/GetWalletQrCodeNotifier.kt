/*
 * Callbacks for a wallet QR code request: success with a string result, or plain failure.
 */
package com.alnovex.venuewallet.holder

interface GetWalletQrCodeNotifier {
    fun onWalletQrCodeSuccess(result: String)
    fun onWalletQrCodeFailure()
}
