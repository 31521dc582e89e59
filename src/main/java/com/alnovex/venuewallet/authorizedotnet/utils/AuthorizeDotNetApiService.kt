/*
 * Sends three requests through send, which turns Retrofit's callbacks into one success path with
 * the body and one failure path with a message. Card actions use the Authorize.Net service.
 * Profile lookup and registration use the ticket service from VenueWalletApiUtils. An empty
 * failure message calls the notifier's onFailure with no arguments; otherwise the error text is
 * passed to onFailure.
 */
package com.alnovex.venuewallet.authorizedotnet.utils

import android.content.Context

import com.google.gson.Gson
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfiles
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeCustomerProfileNotifier
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeDotNetCardNotifier
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeRegisterProfileNotifier
import com.alnovex.venuewallet.authorizedotnet.retrofit.AuthorizeDotNetApiUtils
import com.alnovex.venuewallet.retrofit.VenueWalletApiUtils
import com.venuetize.utils.logs.Logger

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Authorize.Net requests: card actions go to Authorize.Net itself, the customer's profiles to the
 * commerce API.
 */
class AuthorizeDotNetApiService(var context: Context) {
    var TAG: String = AuthorizeDotNetApiService::class.java.simpleName

    /**
     * A null payload is sent as an empty XML body. The empty first argument is passed as it is.
     */
    fun performCardAction(requestPayload: String?, notifier: AuthorizeDotNetCardNotifier) {
        // Constructing the utils picks the Authorize.Net host of the SDK variant.
        AuthorizeDotNetApiUtils(context)
        send(AuthorizeDotNetApiUtils.getAPIService().performCardAction("", "application/xml", requestPayload ?: ""),
            { notifier.onSuccess(it) }, { message -> if (message.isEmpty()) notifier.onFailure() else notifier.onFailure(message) })
    }

    /**
     * A successful body is parsed with Gson into AuthorizeCustomerProfiles before the notifier
     * sees it.
     */
    fun getCustomerProfiles(token: String?, notifier: AuthorizeCustomerProfileNotifier) {
        send(VenueWalletApiUtils(context).aPITicketService.getCustomerProfiles(token),
            { notifier.onSuccess(Gson().fromJson(it, AuthorizeCustomerProfiles::class.java)) },
            { message -> if (message.isEmpty()) notifier.onFailure() else notifier.onFailure(message) })
    }

    fun registerPaymentProfiles(token: String?, requestBody: String?, notifier: AuthorizeRegisterProfileNotifier) {
        // A null body is sent as an empty JSON object.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), requestBody ?: "{}")
        send(VenueWalletApiUtils(context).aPITicketService.registerPaymentProfiles(token, body),
            { notifier.onSuccess(it) }, { message -> if (message.isEmpty()) notifier.onFailure() else notifier.onFailure(message) })
    }

    /**
     * success gets the body of a 2xx answer; failure the error body, or "" when there is none.
     */
    private fun send(call: Call<String>?, success: (String) -> Unit, failure: (String) -> Unit) {
        // call must be non-null, because !! throws otherwise. The request runs asynchronously, and
        // its callbacks run on the Retrofit instance's callback executor.
        call!!.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val body = response.body()
                // A 2xx answer with no body counts as a failure. For example, a 204 with no error
                // body reaches failure as an empty string.
                if (response.isSuccessful && body != null) success(body) else failure(response.errorBody()?.string().orEmpty())
            }

            // A network or conversion failure is only logged, and it reaches the notifier as
            // onFailure with no arguments.
            override fun onFailure(call: Call<String>, t: Throwable) {
                Logger.e(TAG, "Unable to submit to API.")
                failure("")
            }
        })
    }
}
