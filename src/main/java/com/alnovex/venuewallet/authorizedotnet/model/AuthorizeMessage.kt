/*
 * Serializable result code paired with an AuthorizeErrorMessage detail.
 */
package com.alnovex.venuewallet.authorizedotnet.model

import java.io.Serializable

class AuthorizeMessage : Serializable {
    var resultCode: String? = null
    var message: AuthorizeErrorMessage? = null
}
