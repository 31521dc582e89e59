/*
 * Success flag plus a redirect URI and an access token, both null until set.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class EmvenueTMWeb : Serializable {
    var isSuccess: Boolean = false
    var tmRedirectURI: String? = null
    var tmAccessToken: String? = null
}
