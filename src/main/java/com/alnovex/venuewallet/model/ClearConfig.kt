/*
 * Holds a client id, API key and device verification key as strings.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class ClearConfig : Serializable {
    var clientId: String? = null
    var apiKey: String? = null
    var deviceVerificationKey: String? = null
}
