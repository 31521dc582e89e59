/*
 * A Serializable holder for a code and a text, both null until they are set.
 */
package com.alnovex.venuewallet.authorizedotnet.model

import java.io.Serializable

/**
 * One message of an Authorize.Net answer: its code and text.
 */
class AuthorizeErrorMessage : Serializable {
    var code: String? = null
    var text: String? = null
}
