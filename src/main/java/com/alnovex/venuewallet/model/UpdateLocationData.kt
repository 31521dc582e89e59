/*
 * Serializable holder for one flag that starts false and is serialised under the key
 * isRefetchFlag.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class UpdateLocationData : Serializable {

    var isRefetchFlag = false
}
