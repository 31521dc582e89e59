/*
 * Sends a guest checkout request and reports the outcome to a PaciolanCheckoutListener. The
 * payload is turned into JSON and posted as a raw string through the string service from
 * PaciolanWalletApiUtils. The response text is then parsed by hand. A successful body goes to
 * onCheckoutResponse unless its embedded error is set. A 400 error is mapped through
 * CheckoutErrorCode to onCheckoutError or onWalletCheckoutError, a 422 error yields the server's
 * message, and any other status or parse failure yields a generic message. Transport failures
 * surface the throwable's message.
 */
package com.alnovex.venuewallet.retrofit.paciolan

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.paciolan.CheckoutCartResponse
import com.alnovex.venuewallet.model.paciolan.CheckoutErrorCode
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener
import com.venuetize.utils.logs.Logger

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaciolanWalletApi(var context: Context) {

    /**
     * Log tag, used only when the request fails at the transport level.
     */
    var TAG: String? = javaClass.simpleName

    fun guestCheckout(
        accessToken: String?,
        checkoutCartPayload: CheckoutPayload?,
        paciolanCheckoutListener: PaciolanCheckoutListener
    ) {
        val stringAPIService = PaciolanWalletApiUtils.stringAPIService
        // serializeNulls keeps null payload fields as explicit JSON nulls instead of dropping them
        // from the request.
        val gson = GsonBuilder().serializeNulls().create()
        val payload = gson.toJson(checkoutCartPayload)
        // Content-Type is passed by hand because the body is a pre-built string sent through the
        // scalars converter, not serialized by Retrofit.
        val responseCall = stringAPIService.guestCheckout(accessToken,  "application/json", payload)
        responseCall.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Retrofit fills body() only for successful responses; for 4xx/5xx the text is in
                // errorBody() instead.
                if (response.body() != null) {
                    try {
                        val apiResponse = Gson().fromJson(response.body(), CheckoutResponse::class.java)
                        // If pacResponse is absent, the !! throws and the catch below turns it
                        // into the generic server-error message.
                        val cartResponse: CheckoutCartResponse = apiResponse.pacResponse!!
                        if (cartResponse.error != null) {
                            // The server's developerMessage is preferred; the fixed text is used
                            // only when the error object carries none.
                            if (cartResponse.error!!.developerMessage != null)
                                paciolanCheckoutListener.onCheckoutError(cartResponse.error!!.developerMessage)
                            else
                                paciolanCheckoutListener.onCheckoutError("Server Error, Please try again")
                        } else {
                            // The whole parsed response is handed on, not just the inner cart
                            // response.
                            paciolanCheckoutListener.onCheckoutResponse(apiResponse)
                        }
                    } catch (e: Exception) {
                        paciolanCheckoutListener.onCheckoutError("Server Error, Please try again")
                    }
                } else if (response.errorBody() != null) {
                    if (response.code() == 400){
                        try {
                            // The 400 body must look like {"error_code": int, "extra":
                            // {"pac_error_type": string}}. A missing key throws, and the catch
                            // reports the generic message. string() consumes the body stream, so
                            // it is read once here.
                            val errorBody = JSONObject(response.errorBody()!!.string())
                            val errorCode = errorBody.getInt("error_code")
                            val apiErrors = errorBody.getJSONObject("extra")
                            // pac_error_type is read before branching, so it must be present even
                            // for codes whose message comes from string resources.
                            val errorMsg = apiErrors.getString("pac_error_type")

                            // Map the server error code to the message shown to the user
                            if (errorCode == CheckoutErrorCode.API_ERROR.value) {
                                paciolanCheckoutListener.onCheckoutError(errorMsg)
                            } else if (errorCode == CheckoutErrorCode.AVS_VALIDATION_FAILED.value) {
                                paciolanCheckoutListener.onCheckoutError(
                                    context.resources
                                        .getString(R.string.emvenue_invalid_avs)
                                )
                            } else if (errorCode == CheckoutErrorCode.CREDIT_CARD_REJECTED.value) {
                                // Card-related codes (rejected card, CVV, invalid payment details,
                                // invalid account number) go to onWalletCheckoutError. All other
                                // codes go to onCheckoutError. For example, a
                                // CVV_VALIDATION_FAILED code shows the localized invalid-CVV text
                                // and ignores pac_error_type.
                                paciolanCheckoutListener.onWalletCheckoutError(errorMsg)
                            } else if (errorCode == CheckoutErrorCode.CVV_VALIDATION_FAILED.value) {
                                paciolanCheckoutListener.onWalletCheckoutError(
                                    context.resources
                                        .getString(R.string.emvenue_invalid_cvv)
                                )
                            } else if (errorCode == CheckoutErrorCode.INVALID.value) {
                                paciolanCheckoutListener.onCheckoutError(errorMsg)
                            } else if (errorCode == CheckoutErrorCode.INVALID_PAYMENT_DETAILS.value) {
                                paciolanCheckoutListener.onWalletCheckoutError(
                                    context.resources.getString(R.string.emvenue_invalid_payment_message)
                                )
                            } else if (errorCode == CheckoutErrorCode.INVALID_PAYMENT_ACCOUNT_NUMBER.value) {
                                paciolanCheckoutListener.onWalletCheckoutError(
                                    context.resources.getString(R.string.ecom_error_payment_option)
                                )
                            } else if (errorCode == CheckoutErrorCode.TIMEOUT_ERROR.value) {
                                paciolanCheckoutListener.onCheckoutError(
                                    context.resources.getString(R.string.emvenue_timer_expiry_message)
                                )
                            } else if (errorCode == CheckoutErrorCode.OTHER_ERRORS.value) {
                                paciolanCheckoutListener.onCheckoutError(errorMsg)
                            } else {
                                // An error_code matching no CheckoutErrorCode value falls back to
                                // the generic message.
                                paciolanCheckoutListener.onCheckoutError("Server Error, Please try again")
                            }
                        }catch (e: Exception) {
                            paciolanCheckoutListener.onCheckoutError("Server Error, Please try again")
                            e.printStackTrace()
                        }
                    }else if (response.code() == 422){
                        try {
                            val errorBody = JSONObject(response.errorBody()!!.string())
                            // For 422 the message shown to the user is the raw value of the
                            // pac_cart_timestamp key.
                            val msg = errorBody.getString("pac_cart_timestamp")
                            paciolanCheckoutListener.onCheckoutError(msg)
                        }catch (e: Exception) {
                            paciolanCheckoutListener.onCheckoutError("Server Error, Please try again")
                            e.printStackTrace()
                        }
                    }else {
                        // Error statuses other than 400 and 422 are not parsed at all.
                        paciolanCheckoutListener.onCheckoutError("Server Error, Please try again")
                    }
                }
            }
            // Called for network or I/O failures with no HTTP response. t.message may be null and
            // is forwarded as is.
            override fun onFailure(call: Call<String>, t: Throwable) {
                Logger.i(TAG,"Unable to submit Get to API." )
                paciolanCheckoutListener.onCheckoutError(t.message)
            }
        })
    }
}
