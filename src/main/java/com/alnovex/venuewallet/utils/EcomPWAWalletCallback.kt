/*
 * Interprets the reply to the ecommerce PWA wallet request. A 401 starts a token refresh whose
 * notifier repeats the request, and a 200 body is parsed with Gson into EcomPWAWalletData for
 * onPWAWalletSuccess. Any other code is matched against the error map in VenueWalletManager's
 * config response to pick the message for onPWAWalletFailure. The fallbacks use the
 * ecom_error_message resource, including on transport failure. The trace id read from the response
 * headers is shared with the token notifier through a mutable reference.
 */
package com.alnovex.venuewallet.utils

import com.google.gson.Gson
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.EcomPWAWalletData
import com.alnovex.venuewallet.notifiers.EcomPWAWalletNotifier
import com.venuetize.utils.logs.Logger
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * finalURL is used only to build the token notifier, which repeats the request after a refresh.
 */
class EcomPWAWalletCallback internal constructor(
    private val service: WalletApiService,
    private val notifier: EcomPWAWalletNotifier,
    private val finalURL: String
) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // The trace id sits in a mutable holder so the token notifier created on a 401 reads the
        // same value; a missing header becomes a single space.
        val refTraceId = Ref.ObjectRef<String>()
        refTraceId.element = service.getHeaders(response) ?: " "
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context)!!
                .getFreshAuthHeader(EcomPWAWalletTokenNotifier(service, finalURL, notifier, refTraceId), true)
        } else if (response.code() == 200) {
            if (response.body() != null) {
                try {
                    val gson = Gson()
                    // A body that Gson cannot map to EcomPWAWalletData throws and ends in the
                    // generic failure below; success passes an empty trace id.
                    val responseBody = gson.fromJson(response.body(), EcomPWAWalletData::class.java)
                    notifier.onPWAWalletSuccess(responseBody, "")
                } catch (e: Exception) {
                    notifier.onPWAWalletFailure(
                        service.context.resources.getString(R.string.ecom_error_message),
                        refTraceId.element
                    )
                }
            } else {
                notifier.onPWAWalletFailure(
                    service.context.resources.getString(R.string.ecom_error_message), refTraceId.element
                )
            }
        } else {
            // A null error body makes the !! throw, and a body that is not a JSON object makes the
            // constructor throw; both reach the outer catch and the generic message.
            try {
                val error = response.errorBody()!!.string()
                val jObjError = JSONObject(error)
                if (VenueWalletManager.getInstance(service.context)?.configrResponse != null) {
                    val configResponse =
                        VenueWalletManager.getInstance(service.context)?.configrResponse
                    if (configResponse != null) {
                        // A null config dictionary or a null or empty error map falls through to
                        // the generic message in the else branches below.
                        if (configResponse.configDict != null && configResponse.configDict?.errorMap != null && configResponse.configDict?.errorMap?.size!! > 0) {
                            // set once the first entry matching the status code has been reported
                            var iserrorCode = false
                            // Only the first errorMap entry whose statusCode equals the HTTP code
                            // is used, because the break below ends the scan. For example, with
                            // entries for 400 and 500 and a 500 reply, the 400 entry is skipped.
                            for (errorMapIndex in 0 until configResponse.configDict!!.errorMap!!.size) {
                                if (configResponse.configDict!!.errorMap!![errorMapIndex].statusCode == response.code()) {
                                    if (configResponse.configDict!!.errorMap!![errorMapIndex].errors != null && configResponse.configDict!!.errorMap!![errorMapIndex].errors!!.size > 0) {
                                        try {
                                            val jsonObject = JSONObject(jObjError.toString())
                                            // getInt throws when errorCode is absent or not
                                            // numeric, which sends control to the catch that falls
                                            // back to the entry's default detail.
                                            val errorcode = jsonObject.getInt("errorCode")
                                            // Example: for a 400 entry with errors [{errorCode 12,
                                            // errorDetail D}] and a body {"errorCode":12}, D is
                                            // reported. With errorCode 13 nothing matches, and the
                                            // default detail is used instead.
                                            for (errorsIndex in 0 until configResponse.configDict!!.errorMap!![errorMapIndex].errors!!.size) {
                                                if (configResponse.configDict!!.errorMap!![errorMapIndex].errors!![errorsIndex].errorCode == errorcode) {
                                                    notifier.onPWAWalletFailure(
                                                        configResponse.configDict!!.errorMap!![errorMapIndex].errors!![errorsIndex].errorDetail,
                                                        refTraceId.element
                                                    )
                                                    iserrorCode = true
                                                    break
                                                }
                                            }
                                            if (!iserrorCode) {
                                                // The trim drops spaces and control characters, so a
                                                // default detail made only of whitespace counts as
                                                // empty and the resource string is shown.
                                                if (configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail != null && configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail!!.trim { it <= ' ' }
                                                        .isNotEmpty()
                                                ) {
                                                    notifier.onPWAWalletFailure(
                                                        configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail,
                                                        refTraceId.element
                                                    )
                                                } else {
                                                    notifier.onPWAWalletFailure(
                                                        service.context.resources.getString(R.string.ecom_error_message),
                                                        refTraceId.element
                                                    )
                                                }
                                            }
                                        } catch (e: Exception) {
                                            if (configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail != null && configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail!!.trim { it <= ' ' }
                                                    .isNotEmpty()
                                            ) {
                                                notifier.onPWAWalletFailure(
                                                    configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail,
                                                    refTraceId.element
                                                )
                                            } else {
                                                notifier.onPWAWalletFailure(
                                                    service.context.resources.getString(R.string.ecom_error_message),
                                                    refTraceId.element
                                                )
                                            }
                                        }
                                    } else {
                                        // An entry for this status code with no specific errors
                                        // goes straight to its default detail or to the resource
                                        // string.
                                        if (configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail != null && configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail!!.trim { it <= ' ' }
                                                .isNotEmpty()
                                        ) {
                                            notifier.onPWAWalletFailure(
                                                configResponse.configDict!!.errorMap!![errorMapIndex].defaultDetail,
                                                refTraceId.element
                                            )
                                        } else {
                                            notifier.onPWAWalletFailure(
                                                service.context.resources.getString(R.string.ecom_error_message),
                                                refTraceId.element
                                            )
                                        }
                                    }
                                    // Marks the status code as matched so the check after the loop
                                    // does not report a second failure.
                                    iserrorCode = true
                                    break
                                }
                            }
                            // No errorMap entry had this status code.
                            if (!iserrorCode) {
                                notifier.onPWAWalletFailure(
                                    service.context.resources.getString(R.string.ecom_error_message),
                                    refTraceId.element
                                )
                            }
                        } else {
                            notifier.onPWAWalletFailure(
                                service.context.resources.getString(R.string.ecom_error_message),
                                refTraceId.element
                            )
                        }
                    } else {
                        notifier.onPWAWalletFailure(
                            service.context.resources.getString(R.string.ecom_error_message),
                            refTraceId.element
                        )
                    }
                } else {
                    notifier.onPWAWalletFailure(
                        service.context.resources.getString(R.string.ecom_error_message),
                        refTraceId.element
                    )
                }
            } catch (ex: Exception) {
                // Any exception in the error-map handling is printed and reported with the generic
                // message.
                ex.printStackTrace()
                notifier.onPWAWalletFailure(
                    service.context.resources.getString(R.string.ecom_error_message),
                    refTraceId.element
                )
            }
        }
    }

    /**
     * A transport failure has no response headers, so the trace id is empty.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.i(service.TAG, "Unable to submit Get to API.")
        notifier.onPWAWalletFailure(
                service.context.resources.getString(R.string.ecom_error_message), ""
        )
    }
}
