/*
 * Sends the Google Pay registration request. The caller's JSON string is wrapped as a UTF-8 JSON
 * body and posted asynchronously, with the access token as the Authorization header. Transport
 * failures are logged and passed to the notifier as a localized payment-failure message.
 */
package com.alnovex.venuewallet.external.googlepay.utils

import android.content.Context
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.external.googlepay.notifiers.PayRegistrationNotifier
import com.alnovex.venuewallet.external.googlepay.retrofit.GooglePayApiServices
import com.alnovex.venuewallet.external.googlepay.retrofit.GooglePayApiUtils
import com.venuetize.utils.logs.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GooglePayApiService(var context: Context) {

    var TAG: String? = "GooglePayApiService"
    private var mAPIService: GooglePayApiServices? = null



    fun getRegistrationId(accessToken: String?, requestBody: String, notifier: PayRegistrationNotifier) {
        // The service is fetched per request, so the base URL in effect at call time applies.
        mAPIService = GooglePayApiUtils.getAPIService()
        // The charset in the media type decides how the string is encoded into bytes.
        val body: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), requestBody)

        // The Content-Type header is passed separately from the media type the body already
        // carries.
        val call: Call<String> = mAPIService!!.getRegistrationId(accessToken, "application/json", body)

        call.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
            }
            // Retrofit calls this for network or request-building errors, not for HTTP error
            // statuses, which go to onResponse.
            override fun onFailure(call: Call<String?>, t: Throwable) {
                Logger.i(TAG!!, "Unable to get Registration Id")
                notifier.onFailure(context.getString(R.string.emwallet_payment_failure_message))
            }
        })
    }
}
