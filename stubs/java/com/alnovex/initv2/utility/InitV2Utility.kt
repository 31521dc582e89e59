/* Stand-in for the Emkit SDK's InitV2Utility (com.alnovex.initv2.utility), outside code: the SDK's user id, as the
 * Emkit SDK stand-in (EmkitMaster) registered it. */
package com.alnovex.initv2.utility

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster

class InitV2Utility private constructor(private val context: Context) {

    val emp2UserId: String? get() = EmkitMaster.getInstance(context).sdkUserId

    companion object {
        @JvmStatic
        fun getInstance(context: Context): InitV2Utility = InitV2Utility(context.applicationContext)
    }
}
