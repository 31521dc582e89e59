/*
 * Holds one ClientCredentials each for dev, prod and stage, any of which may be null.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class ClientCredentialsList : Serializable {
    var dev: ClientCredentials? = null
    var prod: ClientCredentials? = null
    var stage: ClientCredentials? = null
}
