/* Stand-in for the ticketing vendor's sign-in service screen (com.dranotix.authenticationsdk), outside code: a plain
 * e-mail and password form that signs in at the sign-in service (the replacement server's TicketingAuthService) and
 * keeps the token for the AuthSource it was opened for. */
package com.dranotix.authenticationsdk

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alnovex.initv2.core.SdkHttp
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class TMLoginFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val email = EditText(context).apply { hint = "E-mail"; inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        val password = EditText(context).apply { hint = "Password"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        val message = TextView(context)
        val signIn = Button(context).apply { text = "Sign in" }
        signIn.setOnClickListener {
            signIn.isEnabled = false
            lifecycleScope.launch {
                val result = signIn(email.text.toString(), password.text.toString())
                signIn.isEnabled = true
                result.onSuccess { token ->
                    val auth = TMAuthentication(context.applicationContext, requireArguments().getString("apiKey")!!)
                    auth.store(AuthSource.valueOf(requireArguments().getString("source")!!), token)
                    parentFragmentManager.setFragmentResult(TMAuthentication.LOGIN_RESULT, bundleOf(TMAuthentication.TOKEN to token))
                }.onFailure { message.text = it.message }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "Sign in to your ticket account"; textSize = 20f })
            listOf(email, password, signIn, message).forEach { addView(it) }
        }
    }

    private suspend fun signIn(email: String, password: String): Result<String> {
        val body = JsonObject().apply { addProperty("email", email); addProperty("password", password) }
        val request = Request.Builder().url("${TMAuthentication.SIGN_IN_SERVICE}/token")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return SdkHttp.fetch(request) { response ->
            val reply = com.google.gson.Gson().fromJson(response.body!!.charStream(), JsonObject::class.java)
            check(response.isSuccessful) { reply?.get("message")?.asString ?: "Sign-in failed: ${response.code}" }
            reply["accessToken"].asString
        }
    }
}
