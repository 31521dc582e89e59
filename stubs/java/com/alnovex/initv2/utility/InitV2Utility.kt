/* Stand-in for the Emkit SDK's InitV2Utility (com.alnovex.initv2), outside code: the members this project calls. */
package com.alnovex.initv2.utility

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.EmProgressActivity

class InitV2Utility private constructor(private val context: Context) {

    /** The Emkit user id that the SDK's init got. */
    val emp2UserId: String? get() = EmkitMaster.getInstance(context).sdkUserId

    /** Closes the SDK's progress screen (EmProgressActivity), if one shows. */
    fun hideProgress() {
        EmProgressActivity.shown?.get()?.finish()
        EmProgressActivity.shown = null
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = InitV2Utility(context.applicationContext)
    }
}
