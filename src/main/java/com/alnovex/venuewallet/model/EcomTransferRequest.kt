/*
 * Groups an external reference code with the transfer details from EcomTransferValueRequest; both
 * stay null until set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomTransferRequest : Serializable {
    var externalReferenceCode: String? = null
    var transferValue: EcomTransferValueRequest? = null
}
