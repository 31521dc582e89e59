/* Stand-in for the ticketing vendor's SDK (com.dranotix), outside code: only the members this project calls. */
package com.dranotix.authenticationsdk

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alnovex.initv2.core.SdkHttp
import com.google.gson.Gson
import okhttp3.Request

enum class AuthSource { HOST, ARCHTICS }

enum class TMXDeploymentRegion { US }

enum class TMXDeploymentEnvironment { Production }

class TMMemberInfo(val memberId: String?, val email: String?, val firstName: String?, val lastName: String?)

/** Holds the sign-in tokens of the vendor's sign-in service, one per AuthSource, on the device, for one API key. */
class TMAuthentication internal constructor(context: Context, val apiKey: String) {
    internal val prefs = context.getSharedPreferences("tm_authentication_$apiKey", Context.MODE_PRIVATE)

    suspend fun getToken(source: AuthSource): String? = prefs.getString(source.name, null)

    /** The token of the first source signed in to. */
    internal suspend fun anyToken(): String? = AuthSource.values().firstNotNullOfOrNull { getToken(it) }

    internal fun store(source: AuthSource, token: String) = prefs.edit().putString(source.name, token).apply()

    internal fun clear() = prefs.edit().clear().apply()

    /** The vendor's sign-in screen for source; it reports the token as the fragment result LOGIN_RESULT. */
    fun loginFragment(source: AuthSource): Fragment =
        TMLoginFragment().apply { arguments = bundleOf("apiKey" to apiKey, "source" to source.name) }

    /** The signed-in member, from the sign-in service (the replacement server in stubs/server). */
    suspend fun fetchUserDetails(): Result<TMMemberInfo> {
        val token = anyToken() ?: return Result.failure(IllegalStateException("Not signed in"))
        val request = Request.Builder().url("$SIGN_IN_SERVICE/member").header("Authorization", "Bearer $token").build()
        return SdkHttp.fetch(request) { response ->
            check(response.isSuccessful) { "Member lookup failed: ${response.code}" }
            Gson().fromJson(response.body!!.charStream(), TMMemberInfo::class.java)
        }
    }

    companion object {
        internal const val SIGN_IN_SERVICE = "https://auth.ticketing.example/v1"
        const val LOGIN_RESULT = "tm_login"
        const val TOKEN = "token"
    }

    class Builder {
        private var forceNewSession = false
        private var apiKey = ""

        fun apiKey(key: String) = apply { apiKey = key }

        fun forceNewSession(force: Boolean) = apply { forceNewSession = force }

        /** A forced new session drops the tokens held so far. */
        suspend fun build(activity: FragmentActivity): TMAuthentication =
            TMAuthentication(activity.applicationContext, apiKey).also { if (forceNewSession) it.clear() }
    }
}
