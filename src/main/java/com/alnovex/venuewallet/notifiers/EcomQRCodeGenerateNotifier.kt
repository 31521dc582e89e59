/*
 * Callback pair for QR code generation; each outcome gets a non-null payload or error message plus
 * the trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.QRCodeResponseData

interface EcomQRCodeGenerateNotifier {

    fun onQRCodeSuccess(response: QRCodeResponseData, traceIdMessage: String)
    fun onQRCodeFailure(errorMessage: String, traceIdMessage: String)
}
