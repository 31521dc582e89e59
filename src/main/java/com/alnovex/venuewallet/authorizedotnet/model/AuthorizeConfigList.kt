/*
 * Serializable wrapper around a nullable list of AuthorizeConfigData entries.
 */
package com.alnovex.venuewallet.authorizedotnet.model

import java.io.Serializable

class AuthorizeConfigList : Serializable {
    var authorizeConfig: ArrayList<AuthorizeConfigData>? = null
}
