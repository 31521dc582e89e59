/* Stand-in for the Emkit SDK's EmkitInitMaster (com.alnovex.initv2), outside code: only the calls this project
 * makes, against the replacement server (stubs/server). */
package com.alnovex.initv2

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.core.SdkHttp
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier
import com.alnovex.initv2.holder.EmkitUserSignInNotifier
import com.alnovex.initv2.holder.VenuetizeProxyNotifier
import com.alnovex.initv2.model.EmkitAppearanceConfig
import com.alnovex.initv2.model.EmkitProxyRequestObject
import com.alnovex.initv2.model.UserAppData

class EmkitInitMaster private constructor(private val context: Context) {

    /** Set by the app to hear of sign-ins the SDK's modules could not start. */
    var userSignInNotifier: EmkitUserSignInNotifier? = null

    fun updateProfilePicture(data: HashMap<String, String>, notifier: EmkitProfilePictureNotifier) {
        val token = EmkitMaster.getInstance(context).token
        SdkHttp.call("POST", "${EmkitMaster.IDENTITY}/user/photo", data, token) { code, body ->
            if (code == 200) notifier.pictureUploadSuccess(SdkHttp.gson.fromJson(body, UserAppData::class.java))
            else notifier.pictureUploadFailure(body)
        }
    }

    /** The modules' appearance, as last saved; none until one is saved. */
    fun getAppearanceConfig(): EmkitAppearanceConfig? =
        prefs.getString("appearance", null)?.let { SdkHttp.gson.fromJson(it, EmkitAppearanceConfig::class.java) }

    fun saveEMWalletAppearenceConfig(config: EmkitAppearanceConfig?) {
        prefs.edit().putString("appearance", config?.let { SdkHttp.gson.toJson(it) }).apply()
    }

    /** Forwards the request to the app's proxy with the user's token. */
    fun invokeProxyAPI(appId: String, jwt: String, data: EmkitProxyRequestObject, notifier: VenuetizeProxyNotifier) {
        SdkHttp.call("POST", "$PROXY/apps/$appId/proxy", data, jwt) { code, body ->
            if (code == 200) notifier.onProxyResultSuccess(body) else notifier.onProxyResultError()
        }
    }

    private val prefs get() = context.getSharedPreferences("emkit_sdk", Context.MODE_PRIVATE)

    companion object {
        private const val PROXY = "https://proxy.example/emkit/v1"
        private var instance: EmkitInitMaster? = null

        @JvmStatic
        fun getInstance(context: Context): EmkitInitMaster? =
            instance ?: EmkitInitMaster(context.applicationContext).also { instance = it }
    }
}
