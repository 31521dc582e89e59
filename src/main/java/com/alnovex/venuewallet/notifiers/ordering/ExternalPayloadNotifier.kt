/*
 * Callback pair: success passes a nullable EmvPaymentRequest, failure carries no details.
 */
package com.alnovex.venuewallet.notifiers.ordering

import com.alnovex.venuewallet.model.EmvPaymentRequest

interface ExternalPayloadNotifier {
    fun externalPayloadSuccess(emvPaymentRequest: EmvPaymentRequest?)
    fun externalPayloadFailure()
}
