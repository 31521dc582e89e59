/*
 * Top-level wrapper whose clientCredentials holds the per-environment credential sets.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class ClientCredentialsConfig : Serializable {
    var clientCredentials: ClientCredentialsList? = null
}
