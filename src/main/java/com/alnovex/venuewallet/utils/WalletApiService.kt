/*
 * Sends the wallet's REST calls. Most methods pick a service from VenueWalletApiUtils,
 * VenueEcommerceApiUtils or the card-processor utility, build a path and a JSON or XML body, and
 * hand the call to the shared enqueue. Some pass their own callback class instead. enqueue routes
 * 2xx bodies to a success lambda and other statuses to a failure lambda with a readable message.
 * Where a token notifier is given, it routes a 401 to that notifier, which repeats the request
 * with a fresh header. Methods without a token parameter fetch one through withAuthHeader first,
 * where a 401 or 403 ends the session. The user's paths come from userPath, or from a
 * config-supplied path through pwaPath, and the last error's body and status stay on the instance
 * for failure handlers that need more than the message.
 */
package com.alnovex.venuewallet.utils

import android.app.Activity
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnovex.initv2.holder.PayWalletNotifier
import com.alnovex.initv2.model.UnAuthorizedError
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.fragments.LiveOrderResponse
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier
import com.alnovex.venuewallet.holder.GetSetupTransactionNotifier
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier
import com.alnovex.venuewallet.holder.VenueWalletConfigNotifier
import com.alnovex.venuewallet.model.BenefitCardData
import com.alnovex.venuewallet.model.EcomReviewError
import com.alnovex.venuewallet.model.EcomTransferValueResponse
import com.alnovex.venuewallet.model.EcommerceEventList
import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardResponse
import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse
import com.alnovex.venuewallet.model.EcommerceTipData
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.EmvPointOfSale
import com.alnovex.venuewallet.model.QRCodeResponseData
import com.alnovex.venuewallet.model.TicketPointOfSale
import com.alnovex.venuewallet.model.VenueWalletConfigResponse
import com.alnovex.venuewallet.notifiers.EcomExternalBalanceNotifier
import com.alnovex.venuewallet.notifiers.EcomExternalNotifier
import com.alnovex.venuewallet.notifiers.EcomFreedomPayAddCardNotifier
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier
import com.alnovex.venuewallet.notifiers.EcomPWAWalletNotifier
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayAddCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayDeleteCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayUpdateCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceMyOrdersNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingHistoryNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier
import com.alnovex.venuewallet.notifiers.EcommerceReviewOrderNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVProductPurchaseNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVProductsListNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSpendHistoryNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSvCardBalanceNotifier
import com.alnovex.venuewallet.notifiers.EcommerceTipOrderNotifier
import com.alnovex.venuewallet.notifiers.EcommerceUpdateOrderStatusNotifier
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier
import com.alnovex.venuewallet.notifiers.paciolan.EcomExternalCardNotifier
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCheckoutNotifier
import com.alnovex.venuewallet.retrofit.VenueEcommerceApiUtils
import com.alnovex.venuewallet.retrofit.VenueWalletApiServices
import com.alnovex.venuewallet.retrofit.VenueWalletApiUtils
import com.alnovex.venuewallet.shift4.holder.AddcardShift4Notifier
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier
import com.alnovex.venuewallet.shift4.retrofit.VenueWalletShift4EmkitUtils
import com.venuetize.utils.logs.Logger

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The wallet's requests. Each request is answered through the caller's notifier. A 401 asks the
 * identity SDK for a fresh header and repeats the request through the matching token notifier.
 */
class WalletApiService(var context: Context) {
    /**
     * Reassigned at the start of every request; it holds whichever service the last call chose.
     */
    var mAPIService: VenueWalletApiServices? = null
    /**
     * Log tag used for this class's messages.
     */
    var TAG: String = WalletApiService::class.java.simpleName

    /**
     * Read from resources on each access rather than cached; tenantId below works the same way.
     */
    private val apiKey: String
        get() = context.resources.getString(R.string.emkitAPIKey)
    private val tenantId: String
        get() = context.resources.getString(R.string.tenantAccountID)
    /**
     * Empty when the identity core has no GUID, which leaves an empty segment in every path built
     * by userPath.
     */
    private val identityGUID: String
        get() = IdentityConfig.buildIdentityCore(context).getIdentityGUID() ?: ""

    // ---- wallet config and the user's wallet ----

    fun getEcommerceWalletConfigData(notifier: EcommerceConfigDataNotifier) {
        // The header is fetched first, and the config callback class, not enqueue, decides how the
        // response is delivered.
        withAuthHeader({ notifier.onConfigDataFailure(it) }) { token ->
            mAPIService = VenueEcommerceApiUtils().getAPIService()
            mAPIService!!.getEcommerceWalletConfigData(apiKey, tenantId, token)!!
                .enqueue(EcommerceConfigDataCallback(this, notifier))
        }
    }

    fun getEcommercePWAWalletData(path: String?, notifier: EcomPWAWalletNotifier) {
        // A path from the caller wins; without one the user's wallet path is used, and the final
        // URL is also passed to the callback.
        val finalURL = pwaPath(path, userPath("wallet/v1"))
        // A failed header lookup reports the generic error text together with the identity's trace
        // id.
        withAuthHeader({ notifier.onPWAWalletFailure(context.resources.getString(R.string.ecom_error_message), it) }) { token ->
            mAPIService = VenueEcommerceApiUtils().getAPIService()
            mAPIService!!.getEcommercePWAWalletData(finalURL, token)!!.enqueue(EcomPWAWalletCallback(this, notifier, finalURL))
        }
    }

    /**
     * The URL is built by SetDefaultCardAuthNotifier once the auth header is there.
     */
    fun setDefaultCard(path: String, cardId: String, notifier: EcommerceWalletSetDefaultCardNotifier) {
        // Calls the identity SDK directly instead of going through withAuthHeader, so a 401 or 403
        // from the header lookup is left to that notifier to handle.
        VenuetizeIdentityManager.getInstance(context)!!.getAuthHeader(SetDefaultCardAuthNotifier(path, this, cardId, notifier))
    }

    fun getWalletConfigData(notifier: VenueWalletConfigNotifier, token: String) {
        // No retry notifier is passed, so a 401 here reaches the failure lambda like any other
        // error status.
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        enqueue(mAPIService!!.getWalletConfigData(token), null,
            { body, traceId -> notifier.onConfigDataSuccess(Gson().fromJson(body, VenueWalletConfigResponse::class.java), traceId) },
            { _, traceId -> notifier.onConfigDataFailure(traceId) })
    }

    fun getWalletCardData(notifier: VenueWalletCardsListNotifier, token: String) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // WalletCardDataTypeToken supplies the list's element type, which Gson needs because a
        // generic list's type is erased at run time.
        enqueue(mAPIService!!.getWalletCardData(token), null,
            { body, traceId -> notifier.onCardsListSuccess(Gson().fromJson(body, WalletCardDataTypeToken().type), traceId) },
            { _, traceId -> notifier.onCardsListFailure(traceId) })
    }

    /**
     * The card fields go as a JSON body. The loyalty identifier, when there is one, names the
     * loyalty program the card is registered with.
     */
    fun getAddCard(loyaltyIdentifier: String?, params: HashMap<String, Any>, notifier: VenueWalletAddCardNotifier, token: String?) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // Adding a card has no retry, unlike updating one below, so a 401 is reported as an
        // add-card failure.
        enqueue(mAPIService!!.addCard(token, loyaltyIdentifier, json(Gson().toJson(params))), null,
            { body, traceId -> notifier.onAddCardSuccess(body, traceId) },
            { _, traceId -> notifier.onAddCardsFailure(traceId) })
    }

    fun getUpdateCard(cardId: String, params: HashMap<String, Any>, notifier: VenueWalletAddCardNotifier, token: String?) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // The retry notifier keeps the card id and fields, so the same update can be sent again
        // once a fresh header arrives.
        enqueue(mAPIService!!.updateCard(cardId, token, json(Gson().toJson(params))), UpdateCardTokenNotifier(this, cardId, params, notifier),
            { body, traceId -> notifier.onAddCardSuccess(body, traceId) },
            { _, traceId -> notifier.onAddCardsFailure(traceId) })
    }

    fun getDeleteCard(cardId: String?, notifier: VenueWalletAddCardNotifier, token: String?) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // A null card id is sent as an empty string, and DeleteCardCallback handles the response
        // itself.
        mAPIService!!.deleteCard(cardId ?: "", token)!!.enqueue(DeleteCardCallback(this, notifier, cardId ?: ""))
    }

    fun getBenefitsCardData(url: String?, token: String?, posId: String?, notifier: EcommerceBenefitsCardListNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // The path comes from the config, or falls back to the user's offerings checkout path; the
        // body is read as a list of benefit cards.
        enqueue(mAPIService!!.getBenefitsCardData(pwaPath(url, userPath("offerings/checkout/v1")), token, posId), null,
            { body, traceId -> notifier.onEcommerceBenefitsListSuccess(Gson().fromJson(body, object : TypeToken<ArrayList<BenefitCardData>>() {}.type), traceId) },
            { _, traceId -> notifier.onEcommerceBenefitsListFailure(traceId) })
    }

    fun getLogEvent(params: HashMap<String, Any?>) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // Fire-and-forget: success is ignored and a failure is only logged.
        enqueue(mAPIService!!.logEvent(json(Gson().toJson(params))), null, { _, _ -> }, { _, _ -> Logger.e(TAG, "Log event not sent") })
    }

    fun getSvCardBalance(cardNumber: String?, notifier: EcommerceSvCardBalanceNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPIService
        // No auth header is sent, and the balance callback handles the response.
        mAPIService!!.getSvCardBalance(cardNumber)!!.enqueue(SvCardBalanceCallback(this, notifier))
    }

    fun getPWAExternalBalance(svCardId: String?, notifier: EcomExternalBalanceNotifier) {
        // svCardId goes into the path through a string template, so a null id shows up in the path
        // as the text "null".
        val finalURL = userPath("wallet/svcard/$svCardId/balance/v1")
        withAuthHeader({ notifier.onBalanceFailure(it) }) { token ->
            mAPIService = VenueEcommerceApiUtils().getAPIService()
            mAPIService!!.getPWAData(finalURL, token)!!.enqueue(PwaExternalBalanceCallback(this, notifier, svCardId ?: ""))
        }
    }

    fun registerExternalCard(externalSource: String?, body: String, notifier: EcomExternalCardNotifier) {
        val finalURL = userPath("external/svcard/$externalSource/v1")
        // Header failures reach the caller's register failure, with an empty second argument.
        withAuthHeader({ notifier.onRegisterFailure(it, "") }) { token ->
            mAPIService = VenueEcommerceApiUtils().getAPIService()
            mAPIService!!.postPWAData(finalURL, token, json(body))!!
                .enqueue(RegisterExternalCardCallback(this, notifier, externalSource ?: "", body))
        }
    }

    fun updateUserInfo(body: String, notifier: EcomExternalNotifier) {
        // A PUT to the user's own path, with only the version segment after it.
        val finalURL = userPath("v1")
        withAuthHeader({ notifier.onFailure(it) }) { token ->
            mAPIService = VenueEcommerceApiUtils().getAPIService()
            mAPIService!!.putPWAData(finalURL, token, json(body))!!.enqueue(UpdateUserInfoCallback(this, notifier))
        }
    }

    // ---- points of sale ----

    fun getPointOfSale(token: String?) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // The result is not handed to a caller; it is stored in the wallet manager as the points
        // of sale, and a failure is only logged.
        enqueue(mAPIService!!.getPointOfSale(token), PointOfSaleTokenNotifier(this),
            { body, _ -> VenueWalletManager.getInstance(context)!!.savePosData(Gson().fromJson(body, object : TypeToken<List<EmvPointOfSale?>>() {}.type)) },
            { _, _ -> Logger.e(TAG, "No points of sale") })
    }

    fun getTicketPointOfSale(token: String?, eventId: String?) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // Works like getPointOfSale for one event, storing the result as the federated points of
        // sale.
        enqueue(mAPIService!!.getTicketPointOfSale(eventId, token), TicketPointOfSaleTokenNotifier(this, eventId ?: ""),
            { body, _ -> VenueWalletManager.getInstance(context)!!.saveFederatedPosData(Gson().fromJson(body, TicketPointOfSale::class.java)) },
            { _, _ -> Logger.e(TAG, "No ticket points of sale") })
    }

    // ---- payments ----

    fun getTransactionPreAuth(context: Context, token: String, cardId: String?, request: EmvPaymentRequest, notifier: PayWalletNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // The body is {"creditCardId": id, "paymentRequest": request as JSON}; a null card id
        // leaves out the first key, since JSONObject.put with a null value removes the key.
        val body = JSONObject().put("creditCardId", cardId).put("paymentRequest", JSONObject(Gson().toJson(request)))
        enqueue(mAPIService!!.transactionPreAuth(token, json(body.toString())), TransactionPreAuthTokenNotifier(this, context, cardId ?: "", request, notifier),
            { response, _ -> preAuthResult(response, notifier) },
            { _, _ -> notifier.onPreAuthFailure() })
    }

    fun getTicketPayTransactionPreAuth(
        context: Context, url: String?, token: String?, cardId: String?, request: EmvPaymentRequest,
        notifier: PayWalletNotifier, discounts: HashMap<Any, Any>
    ) {
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // Same body as the plain pre-auth, plus a "discounts" object built from the map.
        val body = JSONObject().put("creditCardId", cardId).put("paymentRequest", JSONObject(Gson().toJson(request)))
            .put("discounts", JSONObject(Gson().toJson(discounts)))
        enqueue(mAPIService!!.ticketTransactionPreAuth(pwaPath(url, userPath("tickets/order/v1")), token, json(body.toString())),
            TicketPayTransactionPreAuthTokenNotifier(this, context, url ?: "", cardId ?: "", request, notifier, discounts),
            { response, _ -> preAuthResult(response, notifier) },
            { _, _ -> notifier.onPreAuthFailure() })
    }

    private fun preAuthResult(response: String, notifier: PayWalletNotifier) {
        val result = JSONObject(response)
        // Missing keys come through as empty strings, since optString defaults to "".
        notifier.onPreAuthSuccess(result.optString("transactionId"), result.optString("hmacToken"), result.optString("paymentToken"))
    }

    fun committingTransactionData(token: String?, paymentId: String, notifier: PayWalletNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // Only the trace id reaches the notifier; the response body is not read.
        enqueue(mAPIService!!.commitTransaction(paymentId, token), null,
            { _, traceId -> notifier.onPayChargeSuccess(traceId) },
            { _, traceId -> notifier.onPayChargeFailure(traceId) })
    }

    fun checkoutCompleteOrder(
        path: String?, token: String?, body: String?, cartId: String?, locationId: String?,
        notifier: EcommerceWalletAuthorizePayNotifier
    ) {
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // A null body is sent as an empty JSON object, and cartId and locationId go to the service
        // alongside the path.
        enqueue(mAPIService!!.checkoutCompleteOrder(pwaPath(path, userPath("order/submit/v1")), token, cartId, locationId, json(body ?: "{}")), null,
            { response, traceId -> notifier.onPaySuccess(response, traceId) },
            { message, traceId -> notifier.onPayFailure(message, traceId) })
    }

    fun getCheckoutInfo(url: String?, cartId: String?, locationId: String?, notifier: OrderCheckoutNotifier) {
        // Fetches the header itself, so callers pass no token; a header failure arrives as an
        // empty message with the trace id.
        withAuthHeader({ notifier.orderCheckoutFailure("", it) }) { token ->
            mAPIService = VenueWalletApiUtils(context).aPIStringService
            enqueue(mAPIService!!.getCheckoutInfo(pwaPath(url, userPath("checkout/v1")), token, cartId, locationId), null,
                { body, traceId -> notifier.orderCheckoutSuccess(body, traceId) },
                { message, traceId -> notifier.orderCheckoutFailure(message, traceId) })
        }
    }

    fun getQuickCheckout(barcode: String?, externalVendorId: String?, locationId: String?, notifier: OrderPayCheckoutNotifier) {
        // This is not a user path: the vendor, barcode and location go straight into the URL, the
        // location as a query parameter, and null values appear as the text "null".
        val finalURL = "PWA/$apiKey/$tenantId/$externalVendorId/quickcheckout/$barcode/v1?locationId=$locationId"
        withAuthHeader({ notifier.onAccessTokenFailure(it) }) { token ->
            mAPIService = VenueEcommerceApiUtils().getAPIService()
            mAPIService!!.getPWAData(finalURL, token)!!
                .enqueue(QuickCheckoutCallback(this, notifier, barcode ?: "", externalVendorId ?: "", locationId ?: ""))
        }
    }

    fun getPWADefaultCard(notifier: OrderCheckoutNotifier) {
        withAuthHeader({ notifier.orderCheckoutFailure("", it) }) { token ->
            mAPIService = VenueEcommerceApiUtils().getAPIService()
            // The default-card and default-payment calls differ only in the path segment and the
            // callback that reads the body.
            mAPIService!!.getPWAData(userPath("wallet/defaultcard/v1"), token)!!.enqueue(PwaDefaultCardCallback(this, notifier))
        }
    }

    fun getPWADefaultPayment(notifier: OrderCheckoutNotifier) {
        withAuthHeader({ notifier.orderCheckoutFailure("", it) }) { token ->
            mAPIService = VenueEcommerceApiUtils().getAPIService()
            mAPIService!!.getPWAData(userPath("wallet/defaultpayment/v1"), token)!!.enqueue(PwaDefaultPaymentCallback(this, notifier))
        }
    }

    fun updateOrderStatus(token: String?, identifier: String?, body: String?, notifier: EcommerceUpdateOrderStatusNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // A null body becomes "{}", and success reports only the trace id.
        enqueue(mAPIService!!.updateOrderStatus(identifier, token, json(body ?: "{}")), null,
            { _, traceId -> notifier.onEcommerceUpdateOrderStatusSuccess(traceId) },
            { _, traceId -> notifier.onEcommerceUpdateOrderStatusFailure(traceId) })
    }

    fun pwaTipOrder(path: String?, tipData: EcommerceTipData?, token: String, notifier: EcommerceTipOrderNotifier) {
        val finalUrl = pwaPath(path, userPath("order/tip/v1"))
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // The retry notifier is given an empty EcommerceTipData in place of a null tip.
        enqueue(mAPIService!!.postPWAData(finalUrl, token, json(Gson().toJson(tipData))), PwaTipOrderTokenNotifier(this, finalUrl, tipData ?: EcommerceTipData(), notifier),
            { body, traceId -> notifier.onEcommerceTipOrderSuccess(body, traceId) },
            { message, traceId -> notifier.onEcommerceTipOrderFailure(message, traceId) })
    }

    fun getMyOrders(token: String?, path: String, notifier: EcommerceMyOrdersNotifier) {
        val finalUrl = pwaPath(path, userPath("orders/v1"))
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // The retry notifier gets the final URL, so a repeated call goes to the same path even
        // when the caller's path was blank.
        enqueue(mAPIService!!.getPWAData(finalUrl, token), MyOrdersRetryNotifier(this, finalUrl, notifier, null),
            { body, traceId -> notifier.onMyOrdersSuccess(body, traceId) },
            { _, traceId -> notifier.onMyOrdersFailure(traceId) })
    }

    fun reviewOrder(url: String?, token: String, body: String, notifier: EcommerceReviewOrderNotifier) {
        val finalUrl = pwaPath(url, userPath("order/review/v1"))
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // Both review calls share postReview and differ only in the default path and the retry
        // notifier.
        postReview(mAPIService!!.postPWAData(finalUrl, token, json(body)), ReviewOrderTokenNotifier(this, finalUrl, body, notifier), notifier)
    }

    fun svProductReviewOrder(url: String?, token: String, body: String, notifier: EcommerceReviewOrderNotifier) {
        val finalUrl = pwaPath(url, userPath("svproduct/review/v1"))
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        postReview(mAPIService!!.postPWAData(finalUrl, token, json(body)), SvProductReviewOrderTokenNotifier(this, finalUrl, body, notifier), notifier)
    }

    /**
     * A failure whose body names an offering error goes to the offerings failure.
     */
    private fun postReview(call: Call<String>?, retry: IdentityTokenNotifier, notifier: EcommerceReviewOrderNotifier) {
        // enqueue stores the error body before it calls failure, so lastErrorBody read inside this
        // lambda is this call's error body.
        enqueue(call, retry, { body, traceId -> notifier.onEcommerceReviewOrderSuccess(body, traceId) }, { _, traceId ->
            val reviewError = lastErrorBody?.let { runCatching { Gson().fromJson(it, EcomReviewError::class.java) }.getOrNull() }
            // An error body such as {"errorCode": 12} goes to the offerings failure with the
            // parsed error; a body that does not parse, or one with errorCode 0, goes to the plain
            // failure with only the trace id.
            if (reviewError != null && reviewError.errorCode != 0) notifier.onEcommerceReviewOrderOfferingsFailure(reviewError, traceId)
            else notifier.onEcommerceReviewOrderFailure(traceId)
        })
    }

    fun eCommerceQRCodeGenerate(url: String?, token: String?, body: String, notifier: EcomQRCodeGenerateNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // The response is parsed into QRCodeResponseData before it reaches the notifier.
        enqueue(mAPIService!!.postPWAData(pwaPath(url, userPath("wallet/paymentcode/v1")), token, json(body)), null,
            { response, traceId -> notifier.onQRCodeSuccess(Gson().fromJson(response, QRCodeResponseData::class.java), traceId) },
            { message, traceId -> notifier.onQRCodeFailure(message, traceId) })
    }

    // ---- card processors ----

    fun getShift4Data(token: String?, ipAddress: String?, notifier: GetShift4Notifier) {
        // The card-processor calls use a local service and leave mAPIService as it was; a null
        // token is sent as an empty string.
        val service = VenueWalletShift4EmkitUtils(context).getAPIService()
        // The client address is sent as {"ip_address": ...}, and a null address drops the key.
        enqueue(service.getShift4Data(token ?: "", json(JSONObject().put("ip_address", ipAddress).toString())),
            Shift4DataTokenNotifier(this, ipAddress ?: "", notifier),
            { body, traceId -> notifier.onShift4Success(body, traceId) },
            { _, traceId -> notifier.onShift4Failure(traceId) })
    }

    fun addShift4Card(
        ip: String?, token: String?, cmd: String?, accessBlock: String?, cardNumber: String?, expMonth: String?,
        expYear: String?, cvv: String?, cvvIndicator: String?, cardHolderName: String?, address: String?, zip: String?,
        notifier: AddcardShift4Notifier
    ) {
        val service = VenueWalletShift4EmkitUtils(context).getAPIService()
        // Each null argument is sent as an empty string.
        enqueue(service.addShift4Card(ip ?: "", token ?: "", cmd ?: "", accessBlock ?: "", cardNumber ?: "", expMonth ?: "",
            expYear ?: "", cvv ?: "", cvvIndicator ?: "", cardHolderName ?: "", address ?: "", zip ?: ""), null,
            { body, traceId -> notifier.onAddcardShift4Success(body, traceId) },
            { _, traceId -> notifier.onAddcardShift4Failure(traceId) })
    }

    fun getVerifyCard(token: String?, cardToken: String?, metaToken: String?, notifier: VerifyCardNotifier) {
        val service = VenueWalletShift4EmkitUtils(context).getAPIService()
        // The body is {"card_token": ..., "meta_token": ...}, and a null token drops its key.
        val body = JSONObject().put("card_token", cardToken).put("meta_token", metaToken).toString()
        enqueue(service.getVerifyCard(token ?: "", json(body)), VerifyCardTokenNotifier(this, cardToken ?: "", metaToken ?: "", notifier),
            { response, traceId -> notifier.onVerifyCardSuccess(response, traceId) },
            { _, traceId -> notifier.onVerifyCardFailure(lastErrorCode, traceId) })
    }

    fun setupTransaction(xml: String?, notifier: GetSetupTransactionNotifier) {
        mAPIService = VenueWalletApiUtils(context).transactionSetupUrl
        // Both XML calls post to the same transaction setup service, neither has a retry, and a
        // null document is sent as an empty body.
        enqueue(mAPIService!!.postXml(xml(xml)), null,
            { body, traceId -> notifier.onSetupTransactionSuccess(body, traceId) },
            { _, traceId -> notifier.onSetupTransactionFailure(traceId) })
    }

    fun paymentAccountCreateWithTransID(xml: String?, notifier: EcommercePayTransIDNotifier) {
        mAPIService = VenueWalletApiUtils(context).transactionSetupUrl
        enqueue(mAPIService!!.postXml(xml(xml)), null,
            { body, traceId -> notifier.onPaymentAccountCreateWithTransIDSuccess(body, traceId) },
            { _, traceId -> notifier.onPaymentAccountCreateWithTransIDFailure(traceId) })
    }

    fun updateAddTransaction(path: String, token: String, body: String?, notifier: EcommercePayTransIDNotifier) {
        val finalUrl = pwaPath(path, userPath("wallet/vantiv/card/v1"))
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // A null body becomes "{}", both for the call and for the retry notifier.
        enqueue(mAPIService!!.postPWAData(finalUrl, token, json(body ?: "{}")), UpdateAddTransactionTokenNotifier(this, finalUrl, body ?: "{}", notifier),
            { response, traceId -> notifier.onPaymentAccountCreateWithTransIDSuccess(response, traceId) },
            { _, traceId -> notifier.onPaymentAccountCreateWithTransIDFailure(traceId) })
    }

    fun freedomPayAddCard(sessionKey: String?, request: String?, notifier: EcommerceFreedomPayAddCardNotifier) {
        mAPIService = VenueWalletApiUtils(context).freedomPayUrl
        // The add-card response is parsed into its response type before it reaches the notifier; a
        // failure passes the parsed error message.
        enqueue(mAPIService!!.freedomPayAddCard(sessionKey, json(request ?: "{}")), null,
            { body, traceId -> notifier.onEcommFreedomPayAddCardSuccess(Gson().fromJson(body, EcommerceFreedomPayAddCardResponse::class.java), traceId) },
            { message, traceId -> notifier.onEcommFreedomPayAddCardFailure(message, traceId) })
    }

    fun freedomPayUpdateCard(cardToken: String?, sessionKey: String?, request: String?, notifier: EcommerceFreedomPayUpdateCardNotifier) {
        mAPIService = VenueWalletApiUtils(context).freedomPayUrl
        // Updating and deleting a card report only the trace id.
        enqueue(mAPIService!!.freedomPayUpdateCard(cardToken, sessionKey, json(request ?: "{}")), null,
            { _, traceId -> notifier.onEcommerceFreedomPayUpdateSuccess(traceId) },
            { _, traceId -> notifier.onEcommerceFreedomPayUpdateFailure(traceId) })
    }

    fun freedomPayDeleteCard(cardToken: String?, token: String?, xSessionKey: String?, notifier: EcommerceFreedomPayDeleteCardNotifier) {
        mAPIService = VenueWalletApiUtils(context).freedomPayUrl
        enqueue(mAPIService!!.freedomPayDeleteCard(cardToken, token, xSessionKey), null,
            { _, traceId -> notifier.onEcommerceFreedomPayDeleteCardSuccess(traceId) },
            { _, traceId -> notifier.onEcommerceFreedomPayDeleteCardFailure(traceId) })
    }

    fun getFreedomPaySessionKey(path: String, token: String, notifier: EcomGetFreedomPaySessionKeyNotifier) {
        val finalUrl = pwaPath(path, userPath("wallet/freedompay/session/v1"))
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        // The session request posts an empty JSON object, and the raw response body goes to the
        // notifier.
        enqueue(mAPIService!!.postPWAData(finalUrl, token, json("{}")), FreedomPaySessionKeyRetryNotifier(this, finalUrl, notifier),
            { body, traceId -> notifier.onEcomGetFreedomPaySessionSuccess(body, traceId) },
            { _, traceId -> notifier.onEcomGetFreedomPaySessionFailure(traceId) })
    }

    fun ecommerceFreedomPayAddCard(token: String?, request: String?, notifier: EcomFreedomPayAddCardNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // Sends the request to the wallet's own service rather than the card processor, without a
        // retry.
        enqueue(mAPIService!!.ecommerceFreedomPayAddCard(token, json(request ?: "{}")), null,
            { body, traceId -> notifier.onEcomFreedomPayAddCardSuccess(body, traceId) },
            { _, traceId -> notifier.onEcomFreedomPayAddCardFailure(traceId) })
    }

    // ---- offerings, transfers and stored-value products ----

    fun getEventsList(token: String?, notifier: GetEventsListNotifier) {
        // Uses a typed callback rather than enqueue, so there is no retry and no parsing of the
        // error message.
        mAPIService = VenueWalletApiUtils(context).eventsUrl
        mAPIService!!.getEventsList(token)!!.enqueue(object : Callback<EcommerceEventList> {
            override fun onResponse(call: Call<EcommerceEventList>, response: Response<EcommerceEventList>) {
                val body = response.body()
                // A missing body reports the trace id, or a single space when none was sent; a
                // transport failure reports an empty string.
                if (body != null) notifier.onEventsListSuccess(body, "") else notifier.onEventsListFailure(getHeaders(response) ?: " ")
            }

            override fun onFailure(call: Call<EcommerceEventList>, t: Throwable) {
                notifier.onEventsListFailure("")
            }
        })
    }

    fun offeringShares(token: String?, body: String, notifier: EcommerceOfferingSharesNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        enqueue(mAPIService!!.offeringShares(token, json(body)), OfferingSharesTokenNotifier(this, body, notifier),
            { response, traceId -> notifier.onOfferingSharesSuccess(Gson().fromJson(response, object : TypeToken<ArrayList<EcommerceOfferingSharesResponse>>() {}.type), traceId) },
            { message, traceId -> notifier.onOfferingSharesFailure(message, errorCode(), traceId) })
    }

    fun offeringBenefits(token: String?, body: String, notifier: EcommerceOfferingBenefitsNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        enqueue(mAPIService!!.offeringBenefits(token, json(body)), OfferingBenefitsTokenNotifier(this, body, notifier),
            { response, traceId -> notifier.onOfferingBenefitsSuccess(Gson().fromJson(response, EcomTransferValueResponse::class.java), traceId) },
            { message, traceId -> notifier.onOfferingBenefitsFailure(message, traceId) })
    }

    fun offeringHistory(token: String?, notifier: EcommerceOfferingHistoryNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        enqueue(mAPIService!!.offeringHistory(token), OfferingHistoryTokenNotifier(this, notifier),
            { response, traceId -> notifier.onOfferingHistorySuccess(Gson().fromJson(response, OfferingHistoryTypeToken().type), traceId) },
            { message, traceId -> notifier.onOfferingHistoryFailure(message, traceId) })
    }

    fun cancelOffering(transferId: String?, token: String?, notifier: EcommerceOfferingBenefitsNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // A body that Gson reads as null, such as an empty one, becomes an empty
        // EcomTransferValueResponse.
        enqueue(mAPIService!!.cancelOffering(transferId, token), null,
            { response, traceId -> notifier.onOfferingBenefitsSuccess(Gson().fromJson(response, EcomTransferValueResponse::class.java) ?: EcomTransferValueResponse(), traceId) },
            { message, traceId -> notifier.onOfferingBenefitsFailure(message, traceId) })
    }

    fun getSpendingHistory(path: String, token: String?, svId: String?, notifier: EcommerceSpendHistoryNotifier) {
        // "%d" is replaced after pwaPath, in the config path and the fallback alike, so "x/%d/y"
        // with svId "42" becomes "x/42/y"; every "%d" is replaced, and a null id leaves an empty
        // segment.
        val finalUrl = pwaPath(path, userPath("wallet/svcard/%d/transactions/v1")).replace("%d", svId ?: "")
        mAPIService = VenueWalletApiUtils(context).aPIStringService
        enqueue(mAPIService!!.getPWAData(finalUrl, token), SpendingHistoryTokenNotifier(this, finalUrl, svId ?: "", notifier),
            { response, traceId -> notifier.onSpendHistorySuccess(Gson().fromJson(response, object : TypeToken<ArrayList<com.alnovex.venuewallet.model.EcomSpendHistoryResponse>>() {}.type), traceId) },
            { message, traceId -> notifier.onSpendHistoryFailure(message, traceId) })
    }

    fun getGiftCardData(notifier: EcommerceSVProductsListNotifier, token: String) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // The retry notifier is built without a third value, and the list's element type comes
        // from GiftCardListTypeToken.
        enqueue(mAPIService!!.getGiftCardData(token), GiftCardTokenRetryNotifier(this, notifier, null),
            { response, traceId -> notifier.onEcommerceSVProductListSuccess(Gson().fromJson(response, GiftCardListTypeToken().type), traceId) },
            { _, traceId -> notifier.onEcommerceSVProductListFailure(traceId) })
    }

    fun svProductOrder(token: String, body: String, notifier: EcommerceSVProductPurchaseNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        // Both purchase calls share postPurchase and differ only in the service method and the
        // retry notifier.
        postPurchase(mAPIService!!.svProductOrder(token, json(body)), SvProductOrderTokenNotifier(this, body, notifier), notifier)
    }

    fun svProductPurchase(token: String, body: String, notifier: EcommerceSVProductPurchaseNotifier) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        postPurchase(mAPIService!!.svProductPurchase(token, json(body)), SvProductPurchaseTokenNotifier(this, body, notifier), notifier)
    }

    private fun postPurchase(call: Call<String>?, retry: IdentityTokenNotifier, notifier: EcommerceSVProductPurchaseNotifier) {
        enqueue(call, retry, { body, traceId -> notifier.onEcommerceSVProductPurchaseSuccess(body, traceId) }, { _, traceId ->
            val reviewError = lastErrorBody?.let { runCatching { Gson().fromJson(it, EcomReviewError::class.java) }.getOrNull() }
            // Same rule as postReview: a non-zero errorCode in the error body picks the failure
            // overload that takes the parsed error.
            if (reviewError != null && reviewError.errorCode != 0) notifier.onEcommerceSVProductPurchaseFailure(reviewError, traceId)
            else notifier.onEcommerceSVProductPurchaseFailure(traceId)
        })
    }

    /**
     * An order's receipt from the order back end; done gets it, or the error's message.
     */
    fun getOrderReceipt(
        token: String?, orderId: String?, storeId: String?, commerceId: String?, facilityId: String?,
        done: (LiveOrderResponse?, String?) -> Unit
    ) {
        mAPIService = VenueWalletApiUtils(context).aPITicketService
        enqueue(mAPIService!!.getOrderReceipt(orderId, token, storeId, commerceId, facilityId), null,
            { body, _ -> done(Gson().fromJson(body, LiveOrderResponse::class.java), null) },
            { message, traceId -> done(null, message + traceId) })
    }

    // ---- shared ----

    /**
     * The trace id of the response, on its own paragraph, or null when the server sent none.
     */
    fun getHeaders(response: Response<*>): String? {
        return try {
            // OkHttp looks up header names case-insensitively; the leading blank line lets callers
            // append the id straight to a message.
            response.headers()["x-amzn-trace-id"]?.let { "\n\n$it" }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The message of an error body: its "message", "detail" or "errorMsg", else the generic error
     * text.
     */
    fun errorHandling(errorBody: String): String {
        try {
            val error = JSONObject(errorBody)
            // Keys are tried in this order and the first one that is present, not null and not
            // blank wins: {"message": "", "detail": "Card declined"} gives "Card declined".
            for (key in arrayOf("message", "detail", "errorMsg")) {
                if (error.has(key) && !error.isNull(key) && error.getString(key).isNotBlank()) return error.getString(key)
            }
        } catch (e: Exception) {
            // Bodies that are not JSON, including an empty one, fall through to the generic text.
            Logger.d(TAG, "Error body is not JSON")
        }
        return context.resources.getString(R.string.ecom_error_message)
    }

    /**
     * The session is no longer valid: the wallet's screen closes and the app hears of it.
     */
    fun unAuthorizedError() {
        try {
            (context as Activity).finish()
            EventBus.getDefault().post(UnAuthorizedError())
        } catch (ex: java.lang.Exception) {
            Logger.d("")
        }
    }

    /**
     * Set by enqueue just before a failure is reported, and read by errorCode, postReview and
     * postPurchase. It is shared by all calls on this instance, so it holds the most recent
     * failure, and transport failures leave it unchanged.
     */
    private var lastErrorBody: String? = null
    /**
     * The HTTP status of the most recent failed response; getVerifyCard passes it on, and
     * errorCode falls back to it.
     */
    private var lastErrorCode = 0

    /**
     * A body {"code": 7} gives 7; a body without "code", one that is not JSON, or no body at all
     * gives the stored HTTP status.
     */
    private fun errorCode(): Int =
        lastErrorBody?.let { runCatching { JSONObject(it).optInt("code", lastErrorCode) }.getOrNull() } ?: lastErrorCode

    /**
     * Sends the call: a 401 is retried through retry (when there is one) once a fresh header
     * arrives; a 2xx body goes to success; anything else goes to failure with the error's message.
     */
    private fun enqueue(
        call: Call<String>?, retry: IdentityTokenNotifier?,
        success: (String, String) -> Unit, failure: (String, String) -> Unit
    ) {
        call!!.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Failures get " " when no trace id was sent, while success is always given "".
                val traceId = getHeaders(response) ?: " "
                val body = response.body()
                // With a retry notifier, neither lambda runs: the notifier repeats the request
                // once getFreshAuthHeader delivers a header. A 401 without a retry is handled like
                // any other error below.
                if (response.code() == 401 && retry != null) {
                    VenuetizeIdentityManager.getInstance(context)!!.getFreshAuthHeader(retry, true)
                } else if (response.isSuccessful && body != null) {
                    success(body, "")
                } else {
                    lastErrorCode = response.code()
                    // Read only once, since an OkHttp response body can be consumed only once; a
                    // missing error body becomes "".
                    lastErrorBody = response.errorBody()?.string().orEmpty()
                    failure(errorHandling(lastErrorBody!!), traceId)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Logger.e(TAG, "Unable to submit Get to API.")
                // Transport failures give an empty message and an empty trace id.
                failure("", "")
            }
        })
    }

    /**
     * A token failure other than 401 or 403 goes to failed, with the identity's trace id.
     */
    private fun withAuthHeader(failed: (String) -> Unit, request: (String?) -> Unit) {
        VenuetizeIdentityManager.getInstance(context)!!.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(token: String?) {
                request(token)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                // A 401 or 403 from the header lookup ends the session and does not call failed.
                if (status == 401 || status == 403) {
                    unAuthorizedError()
                } else {
                    failed(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * The user's own PWA path: "PWA/<emkitAPIKey>/<tenantAccountID>/userbyig/<identity GUID>/rest".
     */
    private fun userPath(rest: String) = "PWA/$apiKey/$tenantId/userbyig/$identityGUID/$rest"

    /**
     * A path from the config's appSpecificAPI loses its leading "/" and gets the identity GUID in
     * place of its first "%@"; without one the fallback path is used.
     */
    private fun pwaPath(path: String?, fallback: String): String =
        if (path.isNullOrBlank()) fallback else path.removePrefix("/").replaceFirst("%@", identityGUID)

    /**
     * Wraps a string as a UTF-8 JSON request body.
     */
    private fun json(body: String): RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), body)

    /**
     * Wraps a string as a UTF-8 XML request body, with null sent as an empty body.
     */
    private fun xml(body: String?): RequestBody = RequestBody.create("text/xml; charset=utf-8".toMediaTypeOrNull(), body ?: "")
}
