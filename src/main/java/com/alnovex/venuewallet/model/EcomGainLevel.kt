/*
 * Holds flat and percentage reward amounts as strings, either possibly null.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomGainLevel : Serializable {
    var flatReward: String? = null
    var percentageReward: String? = null
}
