/* Stand-in for the Emkit SDK's EmkitInitMaster (com.alnovex.initv2), outside code: only the calls this project
 * makes, against the replacement server (stubs/server). */
package com.alnovex.initv2

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.core.SdkHttp
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier
import com.alnovex.initv2.model.UserAppData

class EmkitInitMaster private constructor(private val context: Context) {

    fun updateProfilePicture(data: HashMap<String, String>, notifier: EmkitProfilePictureNotifier) {
        val token = EmkitMaster.getInstance(context).token
        SdkHttp.call("POST", "${EmkitMaster.IDENTITY}/user/photo", data, token) { code, body ->
            if (code == 200) notifier.pictureUploadSuccess(SdkHttp.gson.fromJson(body, UserAppData::class.java))
            else notifier.pictureUploadFailure(body)
        }
    }

    companion object {
        private var instance: EmkitInitMaster? = null

        @JvmStatic
        fun getInstance(context: Context): EmkitInitMaster? =
            instance ?: EmkitInitMaster(context.applicationContext).also { instance = it }
    }
}
