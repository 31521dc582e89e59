/*
 * Turns the Retrofit response of the wallet config request into one call on
 * EcommerceConfigDataNotifier, or into a token refresh. A 500 or 504 body is read for an error
 * message. A 401 asks the identity manager for a fresh auth header, and
 * EcommerceConfigDataRetryNotifier sends the request again once that works. A 200 body is parsed
 * with Gson, and the config dictionary can be swapped for the entry named by the
 * wallet_config_property string resource.
 */
package com.alnovex.venuewallet.utils

import com.google.gson.Gson
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EcommerceConfigData
import com.alnovex.venuewallet.model.EcommerceConfigDict
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier
import com.venuetize.utils.logs.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 500, 504, 401 and 200 are handled individually. Any other code is logged and reported as a failure.
 */
class EcommerceConfigDataCallback(
    private val service: WalletApiService,
    private val notifier: EcommerceConfigDataNotifier
) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // A missing trace id becomes a single space. Failure callbacks get this value, while
        // success callbacks always get an empty string.
        val traceIdMessage = service.getHeaders(response) ?: " "
        if (response.code() == 500 || response.code() == 504) {
            try {
                // A null errorBody throws here, as does a body that is not JSON. The catch below
                // turns either case into the generic message.
                val jObj = JSONObject(response.errorBody()!!.bytes().toString(charset("UTF-8")))
                // "message" wins over "detail". For example, {"detail":"Timeout"} gives "Timeout",
                // and {} gives the ecom_internal_error_message resource.
                val message: String = when {
                    jObj.has("message") -> {
                        jObj.getString("message")
                    }
                    jObj.has("detail") -> {
                        jObj.getString("detail")
                    }
                    else -> {
                        service.context.resources.getString(
                            R.string.ecom_internal_error_message
                        )
                    }
                }
                // Server errors go to onRefreshTokenFailure with the trace id, not to
                // onConfigDataFailure.
                notifier.onRefreshTokenFailure(message, traceIdMessage)
            } catch (e: Exception) {
                // Any parse error still reports a failure, using the generic text and the trace
                // id.
                notifier.onRefreshTokenFailure(
                    service.context.resources.getString(
                        R.string.ecom_internal_error_message
                    ), traceIdMessage
                )
            }
            return
        }
        if (response.code() == 401) {
            Logger.i(service.TAG, "Unable to submit Get to API.")
            /**call refresh token*/
            val refreshTokenNotifier =
                EcommerceConfigDataRetryNotifier(service, notifier, traceIdMessage)
            // The true flag is passed on to getFreshAuthHeader. The notifier hears nothing from
            // this branch; the retry notifier decides what happens next.
            VenuetizeIdentityManager.getInstance(service.context)!!
                .getFreshAuthHeader(refreshTokenNotifier, true)
            return
        }
        Logger.i(service.TAG, "getWalletConfigData Success" + response.code())
        if (response.code() == 200) {
            val body = response.body()
            if (body != null) {
                var walletConfigPropertyValue =
                    service.context.resources.getString(R.string.wallet_config_property)
                // A blank value (after trimming characters up to space) or a value equal to
                // ecom_default, ignoring case, means the whole body is parsed with no dictionary
                // swap.
                if (walletConfigPropertyValue.trim { it <= ' ' }.equals("", true) || walletConfigPropertyValue.equals(
                        service.context.resources.getString(R.string.ecom_default),
                        true
                    )
                ) {
                    try {
                        val data = Gson().fromJson(body, EcommerceConfigData::class.java)
                        notifier.onConfigDataSuccess(data, "")
                    } catch (e: Exception) {
                        notifier.onConfigDataFailure(traceIdMessage)
                    }
                } else {
                    try {
                        // With property "venueA" and body {"config_dict":{"venueA":{...}}}, the
                        // inner entry's text is parsed again as EcommerceConfigDict and replaces
                        // data.configDict.
                        val jObj = JSONObject(body)
                        if (jObj.has("config_dict")) {
                            val configDict =
                                jObj.getJSONObject("config_dict")
                            if (configDict.has(walletConfigPropertyValue)) {
                                val configProperty =
                                    configDict.getString(walletConfigPropertyValue)
                                val data: EcommerceConfigData =
                                    Gson().fromJson(body, EcommerceConfigData::class.java)
                                val config: EcommerceConfigDict =
                                    Gson().fromJson(configProperty, EcommerceConfigDict::class.java)
                                data.configDict = config
                                notifier.onConfigDataSuccess(data, "")
                            } else {
                                // If the named key is missing, the body is parsed as it stands.
                                val data: EcommerceConfigData =
                                    Gson().fromJson(body, EcommerceConfigData::class.java)
                                notifier.onConfigDataSuccess(data, "")

                            }
                        } else {
                            // A body without config_dict is also parsed without any swap.
                            val data: EcommerceConfigData =
                                Gson().fromJson(body, EcommerceConfigData::class.java)
                            notifier.onConfigDataSuccess(data, "")
                        }
                    } catch (e: Exception) {
                        // A JSON or Gson error in any of the three paths above ends here.
                        notifier.onConfigDataFailure(traceIdMessage)
                    }
                }
            } else {
                // A 200 with no body counts as a failure.
                notifier.onConfigDataFailure(traceIdMessage)

            }
        } else {
            // Every other status code reaches this line, for example 403 or 502.
            notifier.onConfigDataFailure(traceIdMessage)
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.i(service.TAG, "Unable to submit Get to API.")
        // No response arrived, so there are no headers and the trace id is empty.
        notifier.onConfigDataFailure("")
    }

}
