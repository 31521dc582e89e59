/*
 * Wraps one nullable external identifier, null until it is assigned or deserialized.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomExternalRequest : Serializable {
    var externalId: String? = null
}
