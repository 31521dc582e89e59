/*
 * Serializable holder for a login name, transaction key and merchant token, all nullable.
 */
package com.alnovex.venuewallet.authorizedotnet.model

import java.io.Serializable

class AuthorizeConfigData : Serializable {
    var authorizeNetLogin: String? = null

    var authorizeTransactionKey: String? = null

    var merchantToken: String? = null
}
