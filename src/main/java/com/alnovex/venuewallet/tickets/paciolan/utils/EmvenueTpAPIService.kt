/*
 * Sends every ticketing backend request the wallet makes: sign-in, carts, transfers, event and
 * parking lookups, patron lookup, charge titles and post-purchase. Each outcome goes to a notifier
 * the caller supplies; nothing is returned. Each public method reads the emvenue_tp_proxy_flag
 * resource and picks a path. The proxy path builds a Retrofit call with no auth header, and on a
 * 401 it asks the identity manager for a fresh header, passing a retry object that holds the
 * original arguments. The other path first gets an auth header and sends it as the call's first
 * argument. Every method needs context set first, and each request overwrites the two service
 * fields.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import android.app.Activity
import android.content.Context

import com.google.gson.Gson
import com.alnovex.initv2.model.UnAuthorizedError
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpChargeTitles
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpInitiateTransfer
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTicketsSigninResponse
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfersList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpPatron
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpRegularEventsList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpmyTicketsList
import com.alnovex.venuewallet.tickets.paciolan.holder.PaciolanUnAuthorized
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpAddOfferResponseNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpBTDeleteCartNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpCartNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpChargeTitlesNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpDeleteCartNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindParkingNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindPatronIdNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindTicketsNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpInitiateTransferNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTicketsListNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTransfersListNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpPostPurchaseNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpProcessTransferNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpReceivedTransfersNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpRegularEventsListNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSaveCartNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSiginResponseNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiCreateCartUtils
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiCreateCartUtilsProxy
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtils
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtilsProxy
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpMyTicketsApiInterface
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpMyTicketsApiInterfaceProxy
import com.venuetize.utils.logs.Logger

import java.io.IOException

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class is to make api calls
 */
class EmvenueTpAPIService {

    /**
     * Log tag used only by initiateTransfer; every other method logs with an empty tag.
     */
    var TAG = "EmvenueTpAPIService"
    /**
     * Service used on the non-proxy path. Each request reassigns it just before building its call,
     * so it always holds whichever service the latest request picked, and requests in flight at
     * the same time share this one field.
     */
    var mAPIService: EmvenueTpMyTicketsApiInterface? = null
    /**
     * Proxy-path counterpart of mAPIService, reassigned the same way at the start of each proxy
     * request, so it is never read before the method that needs it has set it.
     */
    private var mAPIServiceProxy: EmvenueTpMyTicketsApiInterfaceProxy? = null
    /**
     * Must be non-null before any request method runs. Every method starts with context!! to read
     * the proxy flag, and the callbacks use it again for strings and the identity manager, so a
     * null here throws NullPointerException on the first call.
     */
    var context: Context? = null

    /**
     * Leaves context null and builds no helpers; the shared companion instance is made this way,
     * so it cannot send requests until its context field is assigned.
     */
    constructor() {
    }

    /**
     * Stores the context and, when it is non-null, runs the constructors of the four helper
     * classes for their side effects; the helper objects themselves are discarded straight away.
     */
    constructor(context: Context?) {
        this.context = context
        // The base URLs follow the SDK variant from here on, the static accessors' included.
        context?.let {
            // Both the plain and the proxy helpers are built, so whichever way the proxy flag is
            // later read, the static accessors used by some methods below have already been set
            // up.
            EmvenueTpApiUtils(it); EmvenueTpApiUtilsProxy(it)
            EmvenueTpApiCreateCartUtils(it); EmvenueTpApiCreateCartUtilsProxy(it)
        }
    }

    /**
     * Holds one eagerly created instance made with the no-arg constructor, so its context starts
     * as null.
     */
    companion object {
        /**
         * Instance Creation
         */
        private val instance = EmvenueTpAPIService()

        /**
         * Returning Instance
         */
        fun getInstance(): EmvenueTpAPIService {
            // Always returns that same object; a caller that uses it must assign context first, or
            // the first request method throws at context!!.
            return instance
        }
    }

    /**
     * This function is to  call api for login details
     */
    fun verifySigninDetails(
        jsonString: String?, accessToken: String?,
        emvenueTpSiginResponseNotifier: EmvenueTpSiginResponseNotifier
    ) {
        // The proxy flag is read again on every call rather than cached, so a resource change
        // takes effect on the next request. On the proxy path the request goes out with only the
        // app id and the JSON body.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            // jsonString!! throws NullPointerException on a null argument before any request is
            // built, and the body is sent as UTF-8 JSON text.
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonString!!
            )
            // Builds a new proxy helper and takes its typed service, so the reply arrives already
            // converted to the sign-in response type rather than as raw text.
            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            // getInstance is called with a safe call, so if no master object is available appId is
            // null and is passed through to the request as null.
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

            val call: Call<EmvenueTpMyTicketsSigninResponse>? =
                mAPIServiceProxy!!.checkSigninDetails(
                    appId,
                    body
                )
            // enqueue sends the request asynchronously and returns at once; Retrofit on Android
            // delivers onResponse and onFailure on the main thread by default, which is why the
            // notifier can be called straight from them.
            call!!.enqueue(object : Callback<EmvenueTpMyTicketsSigninResponse> {
                override fun onResponse(
                    call: Call<EmvenueTpMyTicketsSigninResponse>,
                    response: Response<EmvenueTpMyTicketsSigninResponse>
                ) {
                    // The trace id is taken before the status is checked so every failure branch
                    // can attach it. A reply with an x-amzn-trace-id header of Root=1-abc yields
                    // "\n\nRoot=1-abc"; with no such header the result is "".
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    Logger.e(
                        "",
                        "logEventHelper Success" + response.body().toString()
                    )
                    // On 401 no notifier method is called here. The identity manager is asked for
                    // a fresh header with true as the second argument, and VerifySigninAuthRetry
                    // receives this service, the original JSON and the caller's notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            VerifySigninAuthRetry(
                                this@EmvenueTpAPIService, jsonString, emvenueTpSiginResponseNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // Only 200 with a converted body counts as success, and success always
                        // passes an empty trace id; a 200 whose body is null goes to the failure
                        // callback with the trace id.
                        if (response.body() != null) {
                            Gson().toJson(response.body())
                            emvenueTpSiginResponseNotifier.onResponseSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            emvenueTpSiginResponseNotifier.onResponseFailure(
                                traceID
                            )
                        }
                    } else {
                        // Any status other than 401 and 200, including other 2xx codes, is
                        // reported as a failure carrying only the trace id.
                        emvenueTpSiginResponseNotifier.onResponseFailure(
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                // Retrofit calls onFailure when the request cannot be sent or the body cannot be
                // converted; no response headers exist then, so the trace id is "".
                override fun onFailure(
                    call: Call<EmvenueTpMyTicketsSigninResponse>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    emvenueTpSiginResponseNotifier.onResponseFailure("")
                }
            })
        } else {
            // On the non-proxy path this method builds no request itself. It passes the JSON, this
            // service and the notifier to VerifySigninDetailsTokenNotifier, which getAuthHeader
            // receives.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(
                VerifySigninDetailsTokenNotifier(
                    jsonString, this, emvenueTpSiginResponseNotifier
                )
            )
        }
    }

    /**
     * This function is to  call api for initiate transfer
     */
    fun initiateTransfer(
        jsonString: String?, patronID: String?,
        tpInitiateTransferNotifier: EmvenueTpInitiateTransferNotifier
    ) {
        // Initiates a transfer for patronID. On the proxy path the app id comes from the
        // emkitAPIKey string resource, not from the master object, and the reply is read as raw
        // text.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonString!!
            )
            // Uses the static string service instead of building a helper, so the call's body is a
            // String that is decoded with Gson below.
            mAPIServiceProxy = EmvenueTpApiUtilsProxy.stringAPIService
            val appId =
                context!!.resources.getString(R.string.emkitAPIKey)
            val call: Call<String>? =
                mAPIServiceProxy!!.initiateTransfer(
                    appId, patronID, body
                )

            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    Logger.e(TAG, "InitiateTransfer Success" + response.body())
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401 the fresh-header request gets EmvenueTpInitiateTransferRetryNotifier
                    // holding the JSON, patron id and notifier, and the caller hears nothing until
                    // that object acts.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            EmvenueTpInitiateTransferRetryNotifier(
                                this@EmvenueTpAPIService,
                                jsonString,
                                patronID,
                                tpInitiateTransferNotifier
                            ), true
                        )
                    } else if (response.code() == 200 || response.code() == 201) {

                        // Both 200 and 201 count as success here, unlike sign-in, which accepts
                        // only 200.
                        if (response.body() != null) {
                            // Gson maps the raw JSON text onto EmvenueTpInitiateTransfer; fields
                            // absent from the text are left at their defaults.
                            val emvenueTpInitiateTransfer = Gson().fromJson(
                                response.body(),
                                EmvenueTpInitiateTransfer::class.java
                            )

                            tpInitiateTransferNotifier.onTpInitiateTransferSuccess(
                                emvenueTpInitiateTransfer,
                                ""
                            )
                        } else {
                            // A success status with a null body is reported with the generic
                            // ticket_cart_error text and the trace id.
                            tpInitiateTransferNotifier.onTpInitiateTransferFailure(
                                context!!.resources.getString(R.string.ticket_cart_error),
                                traceID
                            )
                        }
                    } else {
                        // For other codes the error body is read and reduced to a message. For
                        // example {"errorDescription":{"detail":"Limit reached"}} gives "Limit
                        // reached". A null errorBody or a read error lands in the catch, which
                        // sends the generic text instead.
                        try {
                            tpInitiateTransferNotifier.onTpInitiateTransferFailure(
                                parseStringErrorResponse(
                                    response.errorBody()!!
                                        .string()
                                ), traceID
                            )
                        } catch (e: Exception) {
                            tpInitiateTransferNotifier.onTpInitiateTransferFailure(
                                context!!.resources.getString(R.string.ticket_cart_error),
                                traceID
                            )
                        }

                        Logger.e(TAG, "response code is" + response.code())
                    }
                }

                // Send or conversion failures report the generic cart error text with an empty
                // trace id.
                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(
                        context!!.resources.getString(R.string.ticket_cart_error),
                        ""
                    )

                }
            })
        } else {
            // Non-proxy path: InitiateTransferAuthNotifier receives the JSON, this service, the
            // patron id and the notifier, and getAuthHeader is handed that object.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(
                InitiateTransferAuthNotifier(
                    jsonString,
                    this,
                    patronID, tpInitiateTransferNotifier
                )
            )
        }
    }

    /**
     * This function is to  call api for delete cart
     */
    fun deleteCart(
        cardId: Int,
        patronId: String,
        lastModifiedDateResponse: Headers,
        emvenueTpDeleteCartNotifier: EmvenueTpDeleteCartNotifier
    ) {
        // The request body is built here from the patron id and the Last-Modified header of an
        // earlier response, rather than from caller JSON.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            // The values are put straight into the template. With patronId P100 and no
            // Last-Modified header, Headers.get returns null and the text becomes {"patronId":
            // "P100", "lastModified": "null"}.
            val emvenueTPPatronValidation =
                "{\"patronId\": \"$patronId\", \"lastModified\": \"${lastModifiedDateResponse.get("Last-Modified")}\"}"
            val body2: RequestBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                emvenueTPPatronValidation
            )
            // A fresh proxy helper supplies a service whose newDeleteCart returns Call<String>;
            // the cart id goes into the call and the validation JSON into the body.
            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val call: Call<String>? = mAPIServiceProxy!!.newDeleteCart(
                cardId,
                body2
            )
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // The retry object gets the whole Headers object, not the extracted date, so a
                    // retried delete can rebuild the same body from it.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            DeleteCartAuthRetry(
                                this@EmvenueTpAPIService, cardId, patronId, lastModifiedDateResponse, emvenueTpDeleteCartNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // Success requires 200 with a non-null body; the body text is passed
                        // through unparsed.
                        if (response.body() != null) {
                            emvenueTpDeleteCartNotifier.onTpDeleteCartSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            // A 200 whose body is null, and every other code below, end in
                            // onTpDeleteCartFailure with only the trace id and no message.
                            emvenueTpDeleteCartNotifier.onTpDeleteCartFailure(
                                traceID
                            )
                        }
                    } else {
                        emvenueTpDeleteCartNotifier.onTpDeleteCartFailure(
                            traceID
                        )
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    // Transport failure passes an empty trace id, so callers cannot tell it apart
                    // from a reply that lacked the trace header.
                    emvenueTpDeleteCartNotifier.onTpDeleteCartFailure("")

                }
            })
        } else {
            // Non-proxy path: DeleteCartTokenNotifier takes the same Headers object, patron id,
            // service, cart id and notifier.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(
                DeleteCartTokenNotifier(
                    lastModifiedDateResponse, patronId, this, cardId, emvenueTpDeleteCartNotifier
                )
            )
        }

    }

    /**
     * This function is to  call api for Create Cart
     */
    fun createCartList(
        jsonString: String?,
        tpCartNotifier: EmvenueTpCartNotifier
    ) {
        // Creates a cart from caller JSON. The proxy path sends the app id from the master object,
        // the policy code resource and the body, and only a 201 counts as created.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonString!!
            )

            // Builds a new create-cart proxy helper and uses its typed aPIService, so the proxy
            // reply is already an EmvenueTpCartList.
            mAPIServiceProxy = EmvenueTpApiCreateCartUtilsProxy(context!!)
                .aPIService
            // The policy code comes from a string resource and is sent with every cart request in
            // this class that takes one.
            val policyCode = context!!.resources.getString(R.string.emvenue_tp_policy_code)
            val call: Call<EmvenueTpCartList>? =
                mAPIServiceProxy!!.createCart(appId, policyCode, body)

            call!!.enqueue(object : Callback<EmvenueTpCartList> {
                override fun onResponse(
                    call: Call<EmvenueTpCartList>,
                    response: Response<EmvenueTpCartList>
                ) {

                    Logger.e("", "logEventHelper Success" + response.body().toString())
                    // Headers are captured before the cast so the success callback can hand them
                    // to the caller along with the cart.
                    val headers = response.headers()
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, CreateCartListAuthRetry receives this service, the original JSON and
                    // the notifier, and the fresh-header request is made with true.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            CreateCartListAuthRetry(
                                this@EmvenueTpAPIService, jsonString, tpCartNotifier
                            ), true
                        )
                    } else if (response.code() == 201) {

                        // 201 with a body is the only success; the body is serialized to JSON just
                        // for the log line after the notifier has been called.
                        if (response.body() != null) {
                            val cartJson = Gson().toJson(response.body())
                            tpCartNotifier.onTpCartSuccess(response.body(), headers, "")
                            Logger.e("", "response is" + cartJson)
                        } else {
                            // A 201 with no body reports response.message(), the HTTP reason
                            // phrase, which can be empty for HTTP/2 replies.
                            tpCartNotifier.onTpCartFailure(response.message(), traceID)
                        }
                    } else if (response.code() == 200) {
                        // A 200 is treated as a failure: the converted body is re-serialized and
                        // searched for error.developerMessage. A body that serializes to
                        // {"error":{"developerMessage":"Sold out"}} reports "Sold out"; anything
                        // else reports ticket_cart_error.
                        try {
                            val error = parseCartErrorResponse(
                                Gson().toJson(response.body())
                            )
                            tpCartNotifier.onTpCartFailure(error, traceID)
                        } catch (e: Exception) {
                            tpCartNotifier.onTpCartFailure(
                                context!!.resources.getString(R.string.ticket_cart_error),
                                traceID
                            )
                        }
                    } else {
                        // Other codes read the raw error body through the cart parser; a null
                        // errorBody or a read failure falls back to ticket_cart_error.
                        try {
                            tpCartNotifier.onTpCartFailure(
                                parseCartErrorResponse(
                                    response.errorBody()!!
                                        .string()
                                ), traceID
                            )
                        } catch (e: Exception) {
                            tpCartNotifier.onTpCartFailure(
                                context!!.resources.getString(R.string.ticket_cart_error),
                                traceID
                            )
                        }
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<EmvenueTpCartList>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Unlike the other methods, a transport failure here reports the
                    // internal-server-error string rather than the cart error text.
                    tpCartNotifier.onTpCartFailure(context!!.getString(R.string.emvenue_tp_internal_server_error), "")

                }
            })
        } else {
            // Non-proxy path: everything that needs the header happens inside onSuccess, which
            // runs only after the identity manager supplies it.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {

                // The app id, body and policy code are rebuilt inside the callback; jsonString!!
                // here throws inside the callback, not in createCartList itself.
                override fun onSuccess(auth: String) {

                    val emvenueExternalTicketMaster =
                        EmvenueExternalTicketMaster.getInstance(context)
                    val appId =
                        emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

                    val body = RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        jsonString!!
                    )

                    // Uses the static string create-cart service, so this path's reply is raw text
                    // handled by CreateCartListSuccessCallback, while the proxy path's reply is
                    // typed.
                    mAPIService = EmvenueTpApiCreateCartUtils.aPIServiceString
                    val policyCode =
                        context!!.resources.getString(R.string.emvenue_tp_policy_code)
                    val call: Call<String>? =
                        mAPIService!!.createCart(
                            auth,
                            appId,
                            policyCode,
                            body
                        )

                    // The callback object is given this service, the notifier and the original
                    // JSON.
                    call!!.enqueue(
                        CreateCartListSuccessCallback(
                            this@EmvenueTpAPIService,
                            tpCartNotifier,
                            jsonString
                        )
                    )
                }

                // When no auth header can be had, only unAuthorizedError runs; tpCartNotifier is
                // not called on this path.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                }
            })
        }
    }

    /**
     * This function is to  call api for my tickets list
     */
    fun getMyTicketsList(
        patronId: String?,
        emvenueTpMyTicketsListNotifier: EmvenueTpMyTicketsListNotifier
    ) {
        // Fetches the patron's tickets. There is no body; the proxy call sends the emkitAPIKey
        // resource and the patron id.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            // The static string service returns raw text, which is decoded with Gson into
            // EmvenueTpmyTicketsList on a 200.
            mAPIServiceProxy = EmvenueTpApiUtilsProxy.stringAPIService
            val appId =
                context!!.resources.getString(R.string.emkitAPIKey)
            val call: Call<String>? = mAPIServiceProxy!!.myTicketsList(
                appId,
                patronId
            )

            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    Logger.e(
                        "",
                        "EmvenueTicketEventList Success" + response.code()
                    )
                    Gson().toJson(response.body())
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)

                    // On 401, GetMyTicketsListRetryTokenNotifier carries this service, the patron
                    // id and the notifier into the fresh-header request.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            GetMyTicketsListRetryTokenNotifier(
                                this@EmvenueTpAPIService,
                                patronId,
                                emvenueTpMyTicketsListNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // Success needs 200 and a non-null body; the text is then decoded and
                        // passed on with an empty trace id.
                        if (response.body() != null) {
                            val emvenueTpMyTicketsList = Gson().fromJson(
                                response.body(),
                                EmvenueTpmyTicketsList::class.java
                            )
                            emvenueTpMyTicketsListNotifier.getMyTicketsListSuccess(
                                emvenueTpMyTicketsList,
                                ""
                            )
                        } else {
                            // An empty 200 reports the generic cart error text, the same text used
                            // when the error body cannot be parsed.
                            emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(
                                context!!.resources.getString(R.string.ticket_cart_error),
                                traceID
                            )
                        }
                    } else {
                        // The error body is reduced to errorDescription.detail by
                        // parseStringErrorResponse, for example "Account locked" from
                        // {"errorDescription":{"detail":"Account locked"}}; reading or a null
                        // errorBody falls back to the generic text.
                        try {
                            val error = parseStringErrorResponse(
                                response.errorBody()!!
                                    .string()
                            )
                            emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(error, traceID)
                        } catch (e: Exception) {
                            emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(
                                context!!.resources.getString(R.string.ticket_cart_error),
                                traceID
                            )
                        }
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport or conversion failures report the generic text with an empty trace
                    // id.
                    emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(
                        context!!.resources.getString(R.string.ticket_cart_error),
                        ""
                    )

                }
            })
        } else {
            // Non-proxy path: the header request wraps the whole ticket-list call.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {

                // The auth value becomes the first argument of myTicketsList, ahead of the app id
                // and patron id used on the proxy path.
                override fun onSuccess(auth: String) {
                    mAPIService = EmvenueTpApiUtils.stringAPIService
                    val appId = context!!.resources.getString(R.string.emkitAPIKey)
                    val call: Call<String>? = mAPIService!!.myTicketsList(
                        auth,
                        appId,
                        patronId
                    )

                    // MyTicketsListCallback gets this service, the notifier and the patron id.
                    call!!.enqueue(
                        MyTicketsListCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpMyTicketsListNotifier,
                            patronId
                        )
                    )
                }

                // When no header is available only unAuthorizedError runs, and the list notifier
                // is not told.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                }
            })
        }
    }

    /**
     * This function is to  call api for my transfers list
     */
    fun getMyTransfersList(
        patronId: String?,
        emvenueTpMyTransfersListNotifier: EmvenueTpMyTransfersListNotifier
    ) {
        // Lists the patron's transfers. The proxy path uses a typed service, so no Gson decoding
        // or error-body parsing happens here; failures carry only a trace id.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val appId = context!!.resources.getString(R.string.emkitAPIKey)
            val call: Call<EmvenueTpMyTransfersList>? = mAPIServiceProxy!!.myTransfersList(
                appId,
                patronId
            )

            // The response is already EmvenueTpMyTransfersList, so success passes it through
            // unchanged.
            call!!.enqueue(object : Callback<EmvenueTpMyTransfersList> {
                override fun onResponse(
                    call: Call<EmvenueTpMyTransfersList>,
                    response: Response<EmvenueTpMyTransfersList>
                ) {
                    Logger.e(
                        "",
                        "EmvenueTpMyTransfersList Success" + response.code()
                    )
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, MyTransfersListTokenNotifier is used as the retry object, holding
                    // this service, the patron id and the notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            MyTransfersListTokenNotifier(
                                this@EmvenueTpAPIService,
                                patronId,
                                emvenueTpMyTransfersListNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // 200 with a body is success; a null body, and all other codes, report
                        // failure with only the trace id.
                        if (response.body() != null) {
                            emvenueTpMyTransfersListNotifier.onResponseSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            emvenueTpMyTransfersListNotifier.onResponseFailure(
                                traceID
                            )
                        }
                    } else {
                        emvenueTpMyTransfersListNotifier.onResponseFailure(
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<EmvenueTpMyTransfersList>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport failure reports an empty trace id.
                    emvenueTpMyTransfersListNotifier.onResponseFailure(
                        ""
                    )

                }
            })
        } else {
            // Non-proxy path: the header is fetched first and the list call is built inside
            // onSuccess.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {
                override fun onSuccess(auth: String) {

                    val appId = context!!.resources.getString(R.string.emkitAPIKey)

                    // A new EmvenueTpApiUtils helper is built per call and its typed service
                    // stored in mAPIService.
                    mAPIService = EmvenueTpApiUtils(context!!).getAPIService()
                    val call: Call<EmvenueTpMyTransfersList>? = mAPIService!!.myTransfersList(
                        auth,
                        appId,
                        patronId
                    )

                    // MyTransfersListCallback gets this service, the notifier and the patron id.
                    call!!.enqueue(
                        MyTransfersListCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpMyTransfersListNotifier,
                            patronId
                        )
                    )
                }

                // Only unAuthorizedError runs here; the transfers notifier gets no callback.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                }
            })
        }
    }

    /**
     * This function is to call api for process transfer
     */
    fun processTransfer(
        jsonString: String?,
        transferId: String?,
        emvenueTpProcessTransferNotifier: EmvenueTpProcessTransferNotifier
    ) {
        // Accepts or completes the transfer named by transferId with the caller's JSON. The body
        // needs a non-null jsonString, and the app id is the emkitAPIKey resource.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonString!!
            )
            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val appId = context!!.resources.getString(R.string.emkitAPIKey)
            // The transfer id is a call argument and the JSON is the body, so both must match the
            // same transfer.
            val call: Call<String>? = mAPIServiceProxy!!.processTransfer(
                appId,
                transferId,
                body
            )

            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, ProcessTransferRetryNotifier carries the JSON, transfer id and
                    // notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            ProcessTransferRetryNotifier(
                                this@EmvenueTpAPIService,
                                jsonString,
                                transferId,
                                emvenueTpProcessTransferNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // Only 200 counts as success, and a 200 is success whether or not it has a
                        // body.
                        if (response.body() != null) {
                            emvenueTpProcessTransferNotifier.onTpProcessTransferSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            // A 200 with a null body is reported as success with empty text, so
                            // callers must not rely on the first argument being non-empty.
                            emvenueTpProcessTransferNotifier.onTpProcessTransferSuccess(
                                "",
                                ""
                            )
                        }
                    } else {
                        // Other codes report failure with only the trace id; the error body is not
                        // read.
                        emvenueTpProcessTransferNotifier.onTpProcessTransferFailure(traceID)
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    emvenueTpProcessTransferNotifier.onTpProcessTransferFailure("")

                }
            })
        } else {
            // Non-proxy path: ProcessTransferAuthNotifier takes the JSON, this service, the
            // transfer id and the notifier.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(
                ProcessTransferAuthNotifier(
                    jsonString, this, transferId, emvenueTpProcessTransferNotifier
                )
            )
        }
    }

    /**
     * This function is to call api for receiving transfer
     */
    fun receivedTransfers(
        ticketID: String?,
        emvenueTpReceivedTransfersNotifier: EmvenueTpReceivedTransfersNotifier
    ) {
        // Looks up received transfers for ticketID through a typed service; the app id is the
        // emkitAPIKey resource on both paths.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            val appId = context!!.resources.getString(R.string.emkitAPIKey)
            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val call: Call<EmvenueTpMyTransfers>? = mAPIServiceProxy!!.receivedTransfers(
                appId, ticketID
            )

            call!!.enqueue(object : Callback<EmvenueTpMyTransfers> {
                override fun onResponse(
                    call: Call<EmvenueTpMyTransfers>,
                    response: Response<EmvenueTpMyTransfers>
                ) {
                    Logger.e(
                        "",
                        "EmvenueTpMyTransfersList Success" + response.code()
                    )
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, ReceivedTransfersRetryNotifier holds this service, the ticket id and
                    // the notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            ReceivedTransfersRetryNotifier(
                                this@EmvenueTpAPIService, ticketID, emvenueTpReceivedTransfersNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        if (response.body() != null) {
                            emvenueTpReceivedTransfersNotifier.onResponseSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            // A 200 with a null body is a failure with empty message text and the
                            // trace id.
                            emvenueTpReceivedTransfersNotifier.onResponseFailure(
                                "",
                                traceID
                            )
                        }
                    } else {
                        // Other codes send the raw error body text as the message without parsing
                        // it; if reading it throws IOException the text stays "".
                        var text = ""
                        try {
                            text = response.errorBody()!!
                                .string()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        emvenueTpReceivedTransfersNotifier.onResponseFailure(text, traceID)
                        Logger.e("", "response code is" + response.code())
                    }
                }

                // Transport or conversion failures report the unable-to-open-transfer string with
                // an empty trace id.
                override fun onFailure(call: Call<EmvenueTpMyTransfers>, t: Throwable) {
                    Logger.e("", "Unable to submit Get to API.")
                    if (t.message?.contains("End of input") == true) {
                        emvenueTpReceivedTransfersNotifier.onResponseFailure(context!!
                            .getString(R.string.emvenue_tp_unable_to_open_transfer)
                            , "")
                    } else {
                        emvenueTpReceivedTransfersNotifier.onResponseFailure(context!!
                            .getString(R.string.emvenue_tp_unable_to_open_transfer)
                            , "")
                    }

                }
            })
        } else {
            // Non-proxy path: the typed service is built inside onSuccess once the header arrives.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {
                override fun onSuccess(auth: String) {

                    val appId =
                        context!!.resources.getString(R.string.emkitAPIKey)
                    mAPIService = EmvenueTpApiUtils(context!!).getAPIService()
                    // The auth value is the first argument, followed by the same app id and ticket
                    // id as on the proxy path.
                    val call: Call<EmvenueTpMyTransfers>? = mAPIService!!.receivedTransfers(
                        auth,
                        appId,
                        ticketID
                    )

                    call!!.enqueue(
                        ReceivedTransfersCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpReceivedTransfersNotifier,
                            ticketID
                        )
                    )
                }

                // Only unAuthorizedError runs when no header is available; the transfers notifier
                // is not called.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                }
            })
        }
    }

    /**
     * This function is to call api for Regular Events List By TeamID
     */
    fun getRegularEventsListCall(
        teamId: String?,
        emvenueTpRegularEventsListNotifier: EmvenueTpRegularEventsListNotifier
    ) {
        // Lists regular events for a team. The category id comes from the tickets category
        // resource, which is the only input that differs from getParkingListCall.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()

            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

            // The first argument is a content-type string sent with the request, followed by the
            // app id, the category id and the team id.
            val call: Call<EmvenueTpRegularEventsList>? = mAPIServiceProxy!!.regularEventsList(
                "application/json;charset=UTF-8",
                appId,
                context!!.resources.getString(R.string.emvenue_tp_tickets_categoryid),
                teamId
            )

            call!!.enqueue(object : Callback<EmvenueTpRegularEventsList> {
                override fun onResponse(
                    call: Call<EmvenueTpRegularEventsList>,
                    response: Response<EmvenueTpRegularEventsList>
                ) {
                    Logger.e("", "logEventHelper Success" + response.body().toString())
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, EmvenueTpRegularEventsListRetryNotifier carries this service, the
                    // team id and the notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            EmvenueTpRegularEventsListRetryNotifier(
                                this@EmvenueTpAPIService, teamId, emvenueTpRegularEventsListNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        if (response.body() != null) {
                            Gson().toJson(response.body())
                            emvenueTpRegularEventsListNotifier.onRegularEventsListSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            // A 200 with a null body and all other codes report response.message()
                            // with the trace id.
                            emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(
                                response.message(),
                                traceID
                            )
                        }
                    } else {
                        emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(
                            response.message(),
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<EmvenueTpRegularEventsList>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport failure reports empty message and empty trace id.
                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure("", "")

                }
            })
        } else {
            // Non-proxy path: same request, with the auth value put in front of the content-type
            // argument.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {

                override fun onSuccess(auth: String) {

                    mAPIService = EmvenueTpApiUtils(context!!).getAPIService()
                    val emvenueExternalTicketMaster =
                        EmvenueExternalTicketMaster.getInstance(context)
                    val appId =
                        emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
                    val call: Call<EmvenueTpRegularEventsList>? = mAPIService!!.regularEventsList(
                        auth,
                        "application/json;charset=UTF-8",
                        appId,
                        context!!.resources.getString(R.string.emvenue_tp_tickets_categoryid),
                        teamId
                    )

                    call!!.enqueue(
                        EmvenueTpRegularEventsListCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpRegularEventsListNotifier,
                            teamId
                        )
                    )
                }

                // Unlike the ticket-list and transfer methods, this path both runs
                // unAuthorizedError and tells the notifier, passing the identity manager's error
                // message with an empty trace id.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(
                        errorMessage,
                        ""
                    )
                }
            })
        }
    }

    /**
     * This function is to call api for Parking List By TeamID
     */
    fun getParkingListCall(
        teamId: String?,
        emvenueTpRegularEventsListNotifier: EmvenueTpRegularEventsListNotifier
    ) {
        // Lists parking for a team through the same regularEventsList call as
        // getRegularEventsListCall; only the parking category resource differs, and results reach
        // the same notifier type.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

            // The parking category id takes the place of the tickets category, so the endpoint and
            // response type match the event list.
            val call: Call<EmvenueTpRegularEventsList>? = mAPIServiceProxy!!.regularEventsList(
                "application/json;charset=UTF-8",
                appId,
                context!!.resources.getString(R.string.emvenue_tp_parking_categoryid),
                teamId
            )

            call!!.enqueue(object : Callback<EmvenueTpRegularEventsList> {
                override fun onResponse(
                    call: Call<EmvenueTpRegularEventsList>,
                    response: Response<EmvenueTpRegularEventsList>
                ) {
                    Logger.e("", "logEventHelper Success" + response.body().toString())
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    if (response.code() == 401) {

                        // On 401, ParkingListTokenNotifier receives this service, the team id and
                        // the notifier.
                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            ParkingListTokenNotifier(
                                this@EmvenueTpAPIService,
                                teamId,
                                emvenueTpRegularEventsListNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        if (response.body() != null) {
                            emvenueTpRegularEventsListNotifier.onRegularEventsListSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(
                                response.message(),
                                traceID
                            )
                        }
                    } else {
                        emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(
                            response.message(),
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<EmvenueTpRegularEventsList>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport failure reports empty message and empty trace id.
                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure("", "")

                }
            })
        } else {
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {

                override fun onSuccess(auth: String) {

                    mAPIService = EmvenueTpApiUtils(context!!).getAPIService()
                    val emvenueExternalTicketMaster =
                        EmvenueExternalTicketMaster.getInstance(context)
                    val appId =
                        emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
                    val call: Call<EmvenueTpRegularEventsList>? = mAPIService!!.regularEventsList(
                        auth,
                        "application/json;charset=UTF-8",
                        appId,
                        context!!.resources.getString(R.string.emvenue_tp_parking_categoryid),
                        teamId
                    )

                    call!!.enqueue(
                        ParkingListCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpRegularEventsListNotifier,
                            teamId
                        )
                    )
                }

                // On no header, unAuthorizedError runs and the notifier also gets the identity
                // manager's message.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(
                        errorMessage,
                        ""
                    )
                }
            })
        }
    }

    /**
     * This function is to call api for Find Ticket List
     */
    fun getFindTicketsCall(
        seasonCode: String?, eventCode: String?, quantity: Int?, isAccess: Boolean?,
        emvenueTpFindTicketsNotifier: EmvenueTpFindTicketsNotifier
    ) {
        // Searches tickets for an event. quantity and isAccess are nullable and are passed to the
        // call exactly as received, null included.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

            // The two trailing 0.0f values are sent on both paths of this method and in
            // getParking.
            val call: Call<EmvenueTpFindTickets>? = mAPIServiceProxy!!.findTicketsList(
                appId,
                seasonCode,
                eventCode,
                quantity,
                isAccess, 0.0f, 0.0f
            )

            call!!.enqueue(object : Callback<EmvenueTpFindTickets> {
                override fun onResponse(
                    call: Call<EmvenueTpFindTickets>,
                    response: Response<EmvenueTpFindTickets>
                ) {
                    Logger.e("", "logEventHelper Success" + response.body().toString())
                    val headers = response.headers()
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    if (response.code() == 401) {

                        // On 401 the retry object keeps every search input — season, event,
                        // quantity and access flag — so the same search can be made again.
                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            GetFindTicketsCallTokenNotifier(
                                this@EmvenueTpAPIService,
                                seasonCode,
                                eventCode,
                                quantity,
                                isAccess,
                                emvenueTpFindTicketsNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // Success needs 200 and a body; a null body and all other codes report
                        // response.message() and the trace id.
                        if (response.body() != null) {
                            emvenueTpFindTicketsNotifier.onFindTicketsSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            emvenueTpFindTicketsNotifier.onFindTicketsFailure(
                                response.message(),
                                traceID
                            )
                        }
                    } else {
                        emvenueTpFindTicketsNotifier.onFindTicketsFailure(
                            response.message(),
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<EmvenueTpFindTickets>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport failure reports empty message and empty trace id.
                    emvenueTpFindTicketsNotifier.onFindTicketsFailure("", "")
                }
            })
        } else {
            // Non-proxy path: the search is built inside onSuccess with the auth value as first
            // argument.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {

                override fun onSuccess(auth: String) {

                    mAPIService = EmvenueTpApiUtils(context!!).getAPIService()
                    val emvenueExternalTicketMaster =
                        EmvenueExternalTicketMaster.getInstance(context)
                    val appId =
                        emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
                    // The argument order matches the proxy call, with auth prepended.
                    val call: Call<EmvenueTpFindTickets>? = mAPIService!!.findTicketsList(
                        auth,
                        appId,
                        seasonCode,
                        eventCode,
                        quantity,
                        isAccess, 0.0f, 0.0f
                    )

                    call!!.enqueue(
                        GetFindTicketsResponseCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpFindTicketsNotifier,
                            seasonCode,
                            eventCode,
                            quantity,
                            isAccess
                        )
                    )
                }

                // On no header, unAuthorizedError runs and the notifier gets the identity
                // manager's message.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                    emvenueTpFindTicketsNotifier.onFindTicketsFailure(
                        errorMessage,
                        ""
                    )
                }
            })
        }
    }

    /**
     * This function is to call api for Parking Call
     */
    fun getParking(
        seasonCode: String?,
        eventCode: String?,
        quantity: Int?,
        emvenueTpFindParkingNotifier: EmvenueTpFindParkingNotifier
    ) {
        // Searches parking offers for an event. It takes the same inputs as getFindTicketsCall but
        // has no access flag, and the reply uses the same EmvenueTpFindTickets type.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

            val call: Call<EmvenueTpFindTickets>?

            call = mAPIServiceProxy!!.findParking(appId, seasonCode, eventCode, quantity, 0.0f, 0.0f)

            call!!.enqueue(object : Callback<EmvenueTpFindTickets> {
                override fun onResponse(
                    call: Call<EmvenueTpFindTickets>,
                    response: Response<EmvenueTpFindTickets>
                ) {
                    Logger.e(
                        "",
                        "ParkingRegularEventCall Success" + response.body().toString()
                    )
                    val headers = response.headers()
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    if (response.code() == 401) {

                        // On 401, ParkingTokenNotifier keeps the season, event, quantity and
                        // notifier.
                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            ParkingTokenNotifier(
                                this@EmvenueTpAPIService,
                                seasonCode,
                                eventCode,
                                quantity,
                                emvenueTpFindParkingNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // 200 with a body is success; a null body and other codes report
                        // response.message() with the trace id.
                        if (response.body() != null) {
                            emvenueTpFindParkingNotifier.onFindParkingSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            emvenueTpFindParkingNotifier.onFindParkingFailure(
                                response.message(),
                                traceID
                            )
                        }
                    } else {
                        emvenueTpFindParkingNotifier.onFindParkingFailure(
                            response.message(),
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<EmvenueTpFindTickets>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport failure reports empty message and empty trace id.
                    emvenueTpFindParkingNotifier.onFindParkingFailure("", "")
                }
            })
        } else {
            // Non-proxy path: the parking search is built inside onSuccess once the header
            // arrives.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {

                override fun onSuccess(auth: String) {
                    mAPIService = EmvenueTpApiUtils(context!!).getAPIService()
                    val emvenueExternalTicketMaster =
                        EmvenueExternalTicketMaster.getInstance(context)
                    val appId =
                        emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

                    val call: Call<EmvenueTpFindTickets>?
                    call = mAPIService!!.findParking(
                        auth,
                        appId,
                        seasonCode,
                        eventCode,
                        quantity,
                        0.0f, 0.0f
                    )

                    call!!.enqueue(
                        ParkingCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpFindParkingNotifier,
                            seasonCode,
                            eventCode,
                            quantity
                        )
                    )
                }

                // On no header, unAuthorizedError runs and the notifier gets the identity
                // manager's message.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                    emvenueTpFindParkingNotifier.onFindParkingFailure(
                        errorMessage,
                        ""
                    )
                }
            })
        }
    }

    /**
     * This function is to call api for deleting a buy tickets cart
     */
    fun buyTicketsDeleteCart(
        cartId: Int,
        lastModifiedDate: String?,
        emvenueTpBTDeleteCartNotifier: EmvenueTpBTDeleteCartNotifier
    ) {
        // Deletes a whole buy-tickets cart. lastModifiedDate is the string date the server expects
        // for that cart, such as the one updateCartBuyTickets copies from Last-Modified.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
            val policyCode = context!!.resources.getString(R.string.emvenue_tp_policy_code)

            // The key is the emkitAPIKey resource, on both paths.
            mAPIServiceProxy = EmvenueTpApiCreateCartUtilsProxy.aPIServiceString
            val iKey = context!!.resources.getString(R.string.emkitAPIKey)
            // Arguments are the key, the cart id, the policy code and the last-modified date, in
            // that order; there is no body.
            val call: Call<String>? = mAPIServiceProxy!!.buyTicketsDeleteCart(
                iKey, cartId, policyCode, lastModifiedDate
            )

            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, BuyTicketsDeleteCartAuthRetry holds the cart id, date and notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            BuyTicketsDeleteCartAuthRetry(
                                this@EmvenueTpAPIService,
                                cartId,
                                lastModifiedDate, emvenueTpBTDeleteCartNotifier
                            ), true
                        )
                    } else if (response.code() == 200 || response.code() == 204) {

                        // Both 200 and 204 are accepted; 204 is the only code in this class
                        // treated as success without a body.
                        if (response.body() != null) {
                            emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            // Retrofit gives a null body for every 204, so a 204 always lands here
                            // and is reported as success with empty text. Unlike other successes,
                            // it passes the trace id rather than "". A 200 with no body is a
                            // failure.
                            if (response.code() == 204) {
                                emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartSuccess(
                                    "",
                                    traceID
                                )
                            } else {
                                emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartFailure(
                                    traceID
                                )
                            }
                        }
                    } else {
                        emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartFailure(
                            traceID
                        )
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    // Transport failure reports an empty trace id.
                    emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartFailure("")
                }
            })
        } else {
            // Non-proxy path: the delete is built inside onSuccess with the auth value first.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {
                override fun onSuccess(auth: String) {
                    val emvenueExternalTicketMaster =
                        EmvenueExternalTicketMaster.getInstance(context)
                    val appId =
                        emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")

                    val policyCodes = context!!.resources.getString(R.string.emvenue_tp_policy_code)
                    // Uses the static string create-cart service, the same one the proxy path
                    // reads from its proxy helper.
                    mAPIService = EmvenueTpApiCreateCartUtils.aPIServiceString
                    val iKey = context!!.resources.getString(R.string.emkitAPIKey)
                    val call: Call<String>? = mAPIService!!.buyTicketsDeleteCart(
                        auth, iKey, cartId,
                        policyCodes, lastModifiedDate
                    )

                    call!!.enqueue(
                        BuyTicketsDeleteCartSuccessCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpBTDeleteCartNotifier,
                            cartId,
                            lastModifiedDate
                        )
                    )
                }

                // On no header, unAuthorizedError runs and the notifier also receives a failure
                // with an empty trace id.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                    emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartFailure("")
                }
            })
        }
    }

    /**
     * This function is to call api for add offer to cart tickets or parking call
     */
    fun updateCartBuyTickets(
        cartId: Int,
        jsonString: String?,
        parkingLastModifiedDate: String?,
        emvenueTpAddOfferResponseNotifier: EmvenueTpAddOfferResponseNotifier
    ) {
        // Adds an offer, either tickets or parking, to an existing cart. The body is the caller's
        // JSON, and the date is sent with the update.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonString!!
            )

            val policyCodes = context!!.resources.getString(R.string.emvenue_tp_policy_code)
            // A new create-cart proxy helper provides the typed service, so the reply is an
            // EmvenueTpCartList.
            mAPIServiceProxy = EmvenueTpApiCreateCartUtilsProxy(context!!).aPIService
            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
            // Arguments: app id, cart id, policy code, body, then the last-modified date.
            val call: Call<EmvenueTpCartList>?
            call = mAPIServiceProxy!!.updateCart(
                appId, cartId, policyCodes, body, parkingLastModifiedDate
            )
            call!!.enqueue(object : Callback<EmvenueTpCartList> {
                override fun onResponse(
                    call: Call<EmvenueTpCartList>,
                    response: Response<EmvenueTpCartList>
                ) {
                    Logger.e("", "logEventHelper Success" + response.body().toString())
                    val headers = response.headers()
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, UpdateCartAuthRetry keeps the cart id, JSON, date and notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            UpdateCartAuthRetry(
                                this@EmvenueTpAPIService,
                                cartId,
                                jsonString,
                                parkingLastModifiedDate,
                                emvenueTpAddOfferResponseNotifier
                            ), true
                        )
                    } else if (response.code() == 200 || response.code() == 201) {

                        // 200 and 201 both count as success when a body is present.
                        if (response.body() != null) {
                            // The reply's Last-Modified header is copied onto the cart before the
                            // notifier sees it, so the caller holds the date that the delete and
                            // update calls here take. A missing header sets it to null.
                            response.body()!!.lastModifiedDate = headers.get("Last-Modified")
                            emvenueTpAddOfferResponseNotifier.addOfferResponseSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            // A success code with no body, and all other codes, report failure
                            // with only the trace id.
                            emvenueTpAddOfferResponseNotifier.addOfferResponseFailure(
                                traceID
                            )
                        }
                    } else {
                        emvenueTpAddOfferResponseNotifier.addOfferResponseFailure(
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<EmvenueTpCartList>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport failure reports an empty trace id.
                    emvenueTpAddOfferResponseNotifier.addOfferResponseFailure("")
                }
            })
        } else {
            // jsonString!! is evaluated before getAuthHeader, so a null JSON throws before any
            // header is asked for.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(
                UpdateCartTokenNotifier(
                    jsonString!!,
                    this,
                    cartId,
                    parkingLastModifiedDate, emvenueTpAddOfferResponseNotifier
                )
            )
        }
    }

    /**
     * This function is to call api for find patron id
     */
    fun getPatronId(
        jsonString: String?,
        emvenueTpFindPatronIdNotifier: EmvenueTpFindPatronIdNotifier
    ) {
        // Looks up a patron id from caller JSON. The reply is raw text, and only a decoded,
        // non-null patronId counts as success.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonString!!
            )
            // The static string service returns the body as text for the Gson step below.
            mAPIServiceProxy = EmvenueTpApiUtilsProxy.stringAPIService

            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
            // The key sent with the request is the emkitAPIKey resource.
            val iKey = context!!.resources.getString(R.string.emkitAPIKey)
            val call: Call<String>? = mAPIServiceProxy!!.findPatronId(
                iKey, body
            )

            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    Logger.e("", "logEventHelper Success" + response.body())
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, PatronIdTokenNotifier carries this service, the JSON and the
                    // notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            PatronIdTokenNotifier(
                                this@EmvenueTpAPIService,
                                jsonString,
                                emvenueTpFindPatronIdNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        if (response.body() != null) {
                            try {
                                // Decoding sits in a try so malformed JSON becomes a failure
                                // instead of an exception out of the callback.
                                val emvenueTpPatron = Gson().fromJson(
                                    response.body(),
                                    EmvenueTpPatron::class.java
                                )
                                // Success needs both a decoded object and a patronId. For example
                                // {"patronId":"P100"} reports P100, while {} reports failure with
                                // the reason phrase and trace id.
                                if (emvenueTpPatron != null && emvenueTpPatron.patronId != null) {
                                    emvenueTpFindPatronIdNotifier.onFindPatronSuccess(
                                        emvenueTpPatron.patronId,
                                        ""
                                    )
                                } else {
                                    emvenueTpFindPatronIdNotifier.onFindPatronFailure(
                                        response.message(),
                                        traceID
                                    )
                                }
                            } catch (e: Exception) {
                                emvenueTpFindPatronIdNotifier.onFindPatronFailure(
                                    response.message(),
                                    traceID
                                )
                            }
                        } else {
                            emvenueTpFindPatronIdNotifier.onFindPatronFailure(
                                response.message(),
                                traceID
                            )
                        }
                    } else {
                        emvenueTpFindPatronIdNotifier.onFindPatronFailure(
                            response.message(),
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport failure reports empty message and empty trace id.
                    emvenueTpFindPatronIdNotifier.onFindPatronFailure("", "")
                }
            })
        } else {
            // Non-proxy path: EmvenueTpGetPatronIdTokenNotifier takes the JSON, this service and
            // the notifier.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(
                EmvenueTpGetPatronIdTokenNotifier(
                    jsonString,
                    this,
                    emvenueTpFindPatronIdNotifier
                )
            )
        }
    }

    /**
     * This function is to call api for deleting a cart item after a cart update
     */
    fun buyTicketsUpdateResponseDeleteCart(
        cartId: Int, sequence: Int,
        lastModifiedDate: String?,
        emvenueTpBTDeleteCartNotifier: EmvenueTpBTDeleteCartNotifier
    ) {
        // Removes one entry, chosen by sequence, from a cart after an update, reporting to the
        // same notifier type as buyTicketsDeleteCart.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
            val policyCode = context!!.resources.getString(R.string.emvenue_tp_policy_code)

            mAPIServiceProxy = EmvenueTpApiCreateCartUtilsProxy.aPIServiceString

            // Arguments: app id, cart id, the entry's sequence number, policy code and
            // last-modified date; no body is sent.
            val call: Call<String>? = mAPIServiceProxy!!.updatedResDeleteCart(
                appId,
                cartId,
                sequence,
                policyCode, lastModifiedDate
            )
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, the retry object keeps the cart id, sequence, date and notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            BuyTicketsUpdateResponseDeleteCartAuthRetry(
                                this@EmvenueTpAPIService,
                                cartId,
                                sequence,
                                lastModifiedDate,
                                emvenueTpBTDeleteCartNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // Only 200 with a body is success here; a 204 or an empty 200 is reported
                        // as failure, unlike buyTicketsDeleteCart.
                        if (response.body() != null) {
                            emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartFailure(
                                traceID
                            )
                        }
                    } else {
                        emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartFailure(
                            traceID
                        )
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    // Transport failure reports an empty trace id.
                    emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartFailure("")
                }
            })
        } else {
            // Non-proxy path: the delete is built inside onSuccess with the auth value first.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {
                override fun onSuccess(auth: String) {
                    val emvenueExternalTicketMaster =
                        EmvenueExternalTicketMaster.getInstance(context)
                    val appId =
                        emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
                    val policyCode = context!!.resources.getString(R.string.emvenue_tp_policy_code)

                    mAPIService = EmvenueTpApiCreateCartUtils.aPIServiceString
                    val call: Call<String>? = mAPIService!!.updatedResDeleteCart(
                        auth,
                        appId,
                        cartId,
                        sequence,
                        policyCode, lastModifiedDate
                    )

                    call!!.enqueue(
                        BuyTicketsUpdateResponseDeleteCartSuccessCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpBTDeleteCartNotifier,
                            cartId,
                            sequence,
                            lastModifiedDate
                        )
                    )
                }

                // On no header, unAuthorizedError runs and the notifier receives a failure with an
                // empty trace id.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                    emvenueTpBTDeleteCartNotifier.onTpBTDeleteCartFailure("")
                }
            })
        }
    }

    /**
     * This function is to call api for save cart
     */
    fun saveCart(
        jsonString: String?,
        cartId: Int?,
        emvenueTpSaveCartNotifier: EmvenueTpSaveCartNotifier
    ) {
        // Saves a cart with the caller's JSON. cartId!! throws on a null id before the request is
        // enqueued.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            val reqBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonString!!
            )

            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
            mAPIServiceProxy = EmvenueTpApiUtilsProxy.stringAPIService
            // The static string service is used, so any reply text is passed to the caller
            // unparsed.
            val call: Call<String>? = mAPIServiceProxy!!.saveCart(
                appId,
                cartId!!,
                reqBody
            )
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, SaveCartRetryNotifier carries this service, the JSON, the cart id
                    // and the notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            SaveCartRetryNotifier(
                                this@EmvenueTpAPIService, jsonString, cartId, emvenueTpSaveCartNotifier
                            ), true
                        )
                    } else if (response.code() == 200 || response.code() == 201) {

                        // 200 and 201 are both success; the body text, if any, is passed through.
                        if (response.body() != null) {
                            emvenueTpSaveCartNotifier.onTpSaveCartSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            // A success code with a null body is still reported as success, with
                            // empty text.
                            emvenueTpSaveCartNotifier.onTpSaveCartSuccess(
                                "",
                                ""
                            )
                        }
                    } else {
                        // Codes other than 401, 200 and 201 are reported through
                        // onTpSaveCartFailure with the trace id.
                        emvenueTpSaveCartNotifier.onTpSaveCartFailure(traceID)
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    // Transport failure reports an empty trace id.
                    emvenueTpSaveCartNotifier.onTpSaveCartFailure("")

                }
            })
        } else {
            // Both jsonString!! and cartId!! are evaluated before getAuthHeader, so a null
            // argument throws before any header request.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(
                SaveCartTokenNotifier(
                    jsonString!!, this,
                    cartId!!, emvenueTpSaveCartNotifier
                )
            )
        }
    }

    /**
     * This function is to call api for getting charge titles
     */
    fun getChargeTitles(
        seasonCode: String?,
        emvenueTpChargeTitlesNotifier: EmvenueTpChargeTitlesNotifier
    ) {
        // Fetches charge titles for a season through a typed service, with the app id from the
        // master object.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {

            mAPIServiceProxy = EmvenueTpApiUtilsProxy(context!!).getAPIService()
            val emvenueExternalTicketMaster =
                EmvenueExternalTicketMaster.getInstance(context)
            val appId = emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
            val call: Call<EmvenueTpChargeTitles>? = mAPIServiceProxy!!.chargeTitles(
                appId,
                seasonCode
            )
            call!!.enqueue(object : Callback<EmvenueTpChargeTitles> {
                override fun onResponse(
                    call: Call<EmvenueTpChargeTitles>,
                    response: Response<EmvenueTpChargeTitles>
                ) {
                    Logger.e(
                        "",
                        "ParkingRegularEventCall Success" + response.body().toString()
                    )
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    if (response.code() == 401) {

                        // On 401, GetChargeTitlesTokenNotifier carries this service, the season
                        // code and the notifier.
                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            GetChargeTitlesTokenNotifier(
                                this@EmvenueTpAPIService,
                                seasonCode,
                                emvenueTpChargeTitlesNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // 200 with a body is success; a null body and other codes report the
                        // reason phrase and the trace id.
                        if (response.body() != null) {
                            emvenueTpChargeTitlesNotifier.onChargeTitleSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            emvenueTpChargeTitlesNotifier.onChargeTitleFailure(
                                response.message(),
                                traceID
                            )
                        }
                    } else {
                        emvenueTpChargeTitlesNotifier.onChargeTitleFailure(
                            response.message(),
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<EmvenueTpChargeTitles>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    // Transport failure reports empty message and empty trace id.
                    emvenueTpChargeTitlesNotifier.onChargeTitleFailure("", "")
                }
            })
        } else {
            // Non-proxy path: the charge-title call is built inside onSuccess with the auth value
            // first.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(object :
                IdentityTokenNotifier {

                override fun onSuccess(auth: String) {

                    mAPIService = EmvenueTpApiUtils(context!!).getAPIService()
                    val emvenueExternalTicketMaster =
                        EmvenueExternalTicketMaster.getInstance(context)
                    val appId =
                        emvenueExternalTicketMaster?.getEmvenueItem("emvenue_app_id")
                    val call: Call<EmvenueTpChargeTitles>? = mAPIService!!.chargeTitles(
                        auth,
                        appId,
                        seasonCode
                    )

                    call!!.enqueue(
                        GetChargeTitlesResponseCallback(
                            this@EmvenueTpAPIService,
                            emvenueTpChargeTitlesNotifier,
                            seasonCode
                        )
                    )
                }

                // On no header, unAuthorizedError runs and the notifier gets the identity
                // manager's message.
                override fun onFailure(
                    status: Int,
                    errorMessage: String?,
                    traceIdMessage: String?
                ) {
                    unAuthorizedError()
                    emvenueTpChargeTitlesNotifier.onChargeTitleFailure(
                        errorMessage,
                        ""
                    )
                }
            })
        }
    }

    /**
     * This function is to  call api for post purchase
     */
    fun sendPostPurchase(
        jsonString: String?,
        patronId: String?,
        emvenueTpPostPurchaseNotifier: EmvenueTpPostPurchaseNotifier
    ) {
        // Posts post-purchase data for a patron. This proxy call carries only the patron id and
        // the JSON body, with no app id or key.
        if (context!!.resources.getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonString!!
            )
            // The static string service returns the reply as text, which is passed to the notifier
            // as-is.
            mAPIServiceProxy = EmvenueTpApiUtilsProxy.stringAPIService
            val call: Call<String>? = mAPIServiceProxy!!.sendPostPurchase(
                patronId,
                body
            )
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    Logger.e("", "logEventHelper Success" + response.body())
                    val traceID: String = this@EmvenueTpAPIService.getHeaders(response as Response<Any>)
                    // On 401, SendPostPurchaseAuthRetry holds the JSON, patron id and notifier.
                    if (response.code() == 401) {

                        VenuetizeIdentityManager.getInstance(context!!)!!.getFreshAuthHeader(
                            SendPostPurchaseAuthRetry(
                                this@EmvenueTpAPIService,
                                jsonString,
                                patronId,
                                emvenueTpPostPurchaseNotifier
                            ), true
                        )
                    } else if (response.code() == 200) {

                        // 200 with a body is success; a null body and other codes report the
                        // reason phrase with the trace id.
                        if (response.body() != null) {
                            emvenueTpPostPurchaseNotifier.onPostPurchaseSuccess(
                                response.body(),
                                ""
                            )
                        } else {
                            emvenueTpPostPurchaseNotifier.onPostPurchaseFailure(
                                response.message(),
                                traceID
                            )
                        }
                    } else {
                        emvenueTpPostPurchaseNotifier.onPostPurchaseFailure(
                            response.message(),
                            traceID
                        )
                        Logger.e("", "response code is" + response.code())
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    Logger.e("", "Unable to submit Get to API.")
                    emvenueTpPostPurchaseNotifier.onPostPurchaseFailure("", "")

                }
            })
        } else {
            // jsonString!! is evaluated before the header request, so a null JSON throws here on
            // the non-proxy path too.
            VenuetizeIdentityManager.getInstance(context!!)!!.getAuthHeader(
                SendPostPurchaseTokenNotifier(
                    jsonString!!,
                    this,
                    patronId, emvenueTpPostPurchaseNotifier
                )
            )
        }
    }

    /**
     * This fun is used to return String from error response
     */
    internal fun parseStringErrorResponse(errorResponse: String?): String {
        // Starts from the generic cart error text, which is returned whenever the expected fields
        // are absent or parsing fails.
        var error = context!!.resources.getString(R.string.ticket_cart_error)
        try {
            // errorDescription is read, turned into a string and parsed again, so it may be either
            // a nested object or a string that holds JSON.
            val errorArray = JSONObject(errorResponse)
            if (errorArray.has("errorDescription")) {
                val errorDescription = JSONObject(
                    errorArray.get("errorDescription")
                        .toString()
                )
                // Only errorDescription.detail is used. {"errorDescription":{"detail":"Seat
                // taken"}} returns "Seat taken", while {"errorDescription":{}} returns the default
                // text.
                if (errorDescription.has("detail")) {
                    error = errorDescription.get("detail").toString()
                }
            }
        } catch (e: Exception) {
            // A null or non-JSON input throws inside the try; the exception is only printed, and
            // the default text is returned.
            e.printStackTrace()
        }
        return error
    }

    /**
     * This fun is used to return String from cart error response
     */
    internal fun parseCartErrorResponse(errorResponse: String?): String {
        // Same pattern as parseStringErrorResponse, reading error.developerMessage instead; the
        // generic cart error text is the fallback.
        var error = context!!.resources.getString(R.string.ticket_cart_error)
        try {
            // {"error":{"developerMessage":"Cart expired"}} returns "Cart expired"; a body without
            // an error object, or one that is not JSON, returns the default.
            val errorArray = JSONObject(errorResponse)
            if (errorArray.has("error")) {
                val errorDescription = JSONObject(
                    errorArray.get("error")
                        .toString()
                )
                if (errorDescription.has("developerMessage")) {
                    error = errorDescription.get("developerMessage").toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return error
    }

    /**
     * This fun finishes the open SDK screens and posts the unauthorized events
     */
    internal fun unAuthorizedError() {
        // Runs when no auth header can be obtained. It closes the SDK screens and tells the rest
        // of the app through EventBus.
        val emvenueExternalTicketMaster =
            EmvenueExternalTicketMaster.getInstance(context)
        val appLoginFlag: Boolean? = emvenueExternalTicketMaster?.isAppLoginFlag
        // Everything below runs only while the master's app-login flag is false. A missing master
        // or a null flag throws NullPointerException at the !!.
        if (!appLoginFlag!!) {
            val emvenueExternalTicketMaster1 =
                EmvenueExternalTicketMaster.getInstance(context)
            // The flag is set to true before anything else, so further calls do nothing until
            // something sets it back to false; several requests failing together finish the
            // screens and post the events once.
            emvenueExternalTicketMaster1?.isAppLoginFlag = true
            // Each stored context is cast to Activity and finished. A context that is not an
            // Activity throws ClassCastException, which the empty catch swallows, and that also
            // skips finishing the tickets screen if the first cast fails.
            try {
                val emvenueExternalTicketMaster2 =
                    EmvenueExternalTicketMaster.getInstance(context)
                if (emvenueExternalTicketMaster2?.appContext != null) {
                    val emvenueExternalTicketMaster3 =
                        EmvenueExternalTicketMaster.getInstance(context)
                    (emvenueExternalTicketMaster3?.appContext as Activity).finish()
                }
                val emvenueExternalTicketMaster4 =
                    EmvenueExternalTicketMaster.getInstance(context)
                if (emvenueExternalTicketMaster4?.ticketsContext != null) {
                    val emvenueExternalTicketMaster5 =
                        EmvenueExternalTicketMaster.getInstance(context)
                    (emvenueExternalTicketMaster5?.ticketsContext as Activity).finish()
                }
            } catch (e: Exception) {
            }
            // The package's own unauthorized holder event is posted only when the internal_signin
            // resource is true, and it goes out before the shared UnAuthorizedError.
            if (context!!.resources.getBoolean(R.bool.internal_signin)) {
                EventBus.getDefault().post(PaciolanUnAuthorized())
            }
            // UnAuthorizedError is posted on every run that gets past the flag check.
            EventBus.getDefault().post(UnAuthorizedError())
        }
    }

    /**
     * This function is used to parse header from response
     * @param response
     * @return headerString
     */
    internal fun getHeaders(response: Response<*>): String {
        // Builds the trace text every failure callback receives.
        try {
            // Reads the x-amzn-trace-id header, the only header this method looks at.
            val headerAWSTraceId = response.headers().get("x-amzn-trace-id")
            // The return inside let leaves getHeaders itself. A header value of Root=1-abc gives
            // "\n\nRoot=1-abc", so callers can append the result right after a message.
            headerAWSTraceId?.let {
                return "\n" + "\n" + headerAWSTraceId
            }
        } catch (e: Exception) {
            // Any exception while reading headers gives "", the same result as a reply without the
            // header.
            return ""
        }
        return ""
    }
}
