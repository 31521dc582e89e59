/*
 * Keeps one process-wide wallet manager that caches wallet state (config, card lists, balances,
 * flags) and turns each public call into an activity launch, a fragment hand-off, a
 * SharedPreferences read or write, or a network request. Most network calls first ask the identity
 * manager singleton for an auth header. Its onSuccess builds a WalletApiService on the current
 * context and forwards the header with the caller's arguments. Its onFailure sends 401 and 403 to
 * unAuthorizedError and other statuses to the caller's notifier. The context field is shared
 * mutable state: many entry points overwrite it with their argument, and every later call that
 * takes no context uses whichever one was stored last. Several endpoint paths are looked up by
 * name, from string resources, in the cached config's appSpecificAPI list, and payment flows park
 * their notifier and request in companion fields before a screen is started.
 */
package com.alnovex.venuewallet

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.holder.PayWalletNotifier
import com.alnovex.initv2.holder.VenuetizeProxyNotifier
import com.alnovex.initv2.model.EmkitAppearanceConfig
import com.alnovex.initv2.model.EmkitProxyRequestObject
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.WalletServiceNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.utils.IdentityAPIService
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfileData
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeCustomerProfileNotifier
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeDotNetCardNotifier
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeRegisterProfileNotifier
import com.alnovex.venuewallet.authorizedotnet.utils.AuthorizeDotNetApiService
import com.alnovex.venuewallet.fragments.EcommerceWalletAddFragment
import com.alnovex.venuewallet.fragments.EcommerceNotifier
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment
import com.alnovex.venuewallet.holder.EcommerceWalletGetDefaultCardNotifier
import com.alnovex.venuewallet.holder.EcommerceWalletRemoveDefaultCardNotifier
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier
import com.alnovex.venuewallet.holder.GetSetupTransactionNotifier
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier
import com.alnovex.venuewallet.holder.VenueWalletConfigNotifier
import com.alnovex.venuewallet.holder.VenueWalletEditCardNotifier
import com.alnovex.venuewallet.holder.WalletProxyNotifier
import com.alnovex.venuewallet.model.AppCustomData
import com.alnovex.venuewallet.model.AppSpecificAPI
import com.alnovex.venuewallet.model.BenefitCardData
import com.alnovex.venuewallet.model.EcommerceConfigData
import com.alnovex.venuewallet.model.EcomSpendHistoryResponse
import com.alnovex.venuewallet.model.EcommerceSvCardData
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance
import com.alnovex.venuewallet.model.EcommerceTagsList
import com.alnovex.venuewallet.model.EcommerceTipData
import com.alnovex.venuewallet.model.EcommerceUpdateOrderStatusBody
import com.alnovex.venuewallet.model.EcommerceWalletDefaultCardData
import com.alnovex.venuewallet.model.EmvOrderDetails
import com.alnovex.venuewallet.model.EmvOrderItem
import com.alnovex.venuewallet.model.EmvPaymentItem
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.EmvPaymentSummary
import com.alnovex.venuewallet.model.EmvPointOfSale
import com.alnovex.venuewallet.model.TicketPointOfSale
import com.alnovex.venuewallet.model.OrderVendor
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.model.eMVOrderType
import com.alnovex.venuewallet.model.eMVPaymentItemType
import com.alnovex.venuewallet.model.ordering.ExternalCheckoutPayload
import com.alnovex.venuewallet.model.ordering.PayError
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
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier
import com.alnovex.venuewallet.notifiers.ordering.ExternalPayloadNotifier
import com.alnovex.venuewallet.notifiers.ordering.OrderSwipePayViewNotifier
import com.alnovex.venuewallet.notifiers.paciolan.EcomExternalCardNotifier
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCheckoutNotifier
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCloseNotifier
import com.alnovex.venuewallet.shift4.Shift4Activity
import com.alnovex.venuewallet.shift4.holder.AddcardShift4Notifier
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier
import com.alnovex.venuewallet.utils.CustomProgressDialog
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.alnovex.venuewallet.utils.WalletApiService
import com.venuetize.utils.logs.Logger

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * Reached only through getInstance, because the constructor is private, so the first context
 * handed to getInstance becomes the starting value of the context field, which many methods later
 * replace. The class also implements IdentityTokenNotifier, with the empty callbacks at the end of
 * the class.
 */
class VenueWalletManager private constructor(private var context: Context) : IdentityTokenNotifier {

    /**
     * Backing field of configResponse. tipOrder, checkoutOrderPay, getWalletData, getMyOrders and
     * performAddCard read this slot, never configResponseTemp, and clearCacheCardData nulls it.
     */
    var configrResponse: EcommerceConfigData? = null
    var mainCardsList: ArrayList<VenueWalletCardsData>? = null
    var svCardList: ArrayList<VenueWalletCardsData>? = null
    var benefitsList: ArrayList<BenefitCardData>? = null
    var checkoutBenefitsList: ArrayList<BenefitCardData>? = null
    var benefitsCouponList: ArrayList<BenefitCardData>? = null
    var svCardBalances: ArrayList<EcommerceSvCardPlayerBalance>? = null
    var ecommerceTagsLists: ArrayList<EcommerceTagsList>? = null
    var isDataChangedInCreditDebitlist: Boolean = false
    var isPayWithSvCard: Boolean = false
    /**
     * The Temp lists are separate slots from the main lists, and clearCacheCardData empties and
     * nulls both sets. benefitsListTemp holds VenueWalletCardsData, not the BenefitCardData type
     * of benefitsList.
     */
    var mainCardsListTemp: ArrayList<VenueWalletCardsData>? = null
    var svCardListTemp: ArrayList<VenueWalletCardsData>? = null
    var benefitsListTemp: ArrayList<VenueWalletCardsData>? = null
    var svCardBalancesTemp: ArrayList<EcommerceSvCardPlayerBalance>? = null

    /**
     * Setter for Java-style callers. It writes the same field the property's own setter reaches.
     */
    fun setDataChangedInCreditDebitList(
        isDataChangedInCreditDebitList: Boolean,
    ) {
        this.isDataChangedInCreditDebitlist = isDataChangedInCreditDebitList
    }

    /**
     * Setting the property always replaces configrResponse, but it copies into configResponseTemp
     * only a non-null value. Example: set(A) leaves both slots as A. A later set(null) makes this
     * getter return null while configResponseTemp still holds A.
     */
    var configResponse: EcommerceConfigData?
        get() {
            return configrResponse
        }
        set(configRespTemp) {
            configrResponse = configRespTemp
            configRespTemp?.let {
                configResponseTemp = configRespTemp
            }
        }
    /**
     * Last non-null config. updateAddTransaction, spendingHistory, getFreedomPaySessionKey and
     * setWalletDefaultCreditCard look their endpoints up here, so they still find paths after
     * configResponse is set to null. Only clearCacheCardData or a direct assignment nulls it.
     */
    var configResponseTemp: EcommerceConfigData? = null

    @Deprecated("")
    fun startWalletService(
        venueIdentityManager: EmvUserData?,
        walletServiceNotifier: WalletServiceNotifier?,
    ) {
        // Asks IdentityAPIService, built on the stored context, for an authorize token for the
        // given user data. The result reaches walletServiceNotifier, not this manager.
        Logger.i(ContentValues.TAG, "init_AuthToken")
        var venueIdentityAuth = IdentityAPIService(context)
        venueIdentityAuth.getAuthorizeToken(
            venueIdentityManager,
            false,
            "",
            walletServiceNotifier
        )
    }

    var appCustomData: AppCustomData? = null

    var proxyNotifier: WalletProxyNotifier? = null
    /**
     * Filled only by the deeplink overload of openWallet and set to null by the context overload.
     * The private setter leaves other classes able to read it but not to write it.
     */
    var walletDeeplinkNotifier: EmkitDeeplinkNotifier? = null
        private set

    /**
     * Name of the request most recently started, written at the top of each named entry point
     * before any network step.
     */
    private var walletAPI = ""

    // For Wallet
    internal var venueWalletAddCardNotifier: VenueWalletAddCardNotifier? = null
    internal var venueWalletCardsListNotifier: VenueWalletCardsListNotifier? = null
    internal var venueWalletConfigNotifier: VenueWalletConfigNotifier? = null
    /**
     * Stored by setWalletDefaultCreditCard and read back with !! in the same call.
     */
    private var venueWalletDefaultCardNotifier: EcommerceWalletSetDefaultCardNotifier? = null
    private var venueWalletGetDefaultCardNotifier: EcommerceWalletGetDefaultCardNotifier? = null
    private var venueWalletRemoveDefaultCardNotifier: EcommerceWalletRemoveDefaultCardNotifier? =
        null
    private var venueWalletEditCardNotifier: VenueWalletEditCardNotifier? = null
    /**
     * A shared slot. It holds a card id for the update, delete and default-card calls, but an
     * order id for getPreAuthOrder and getTicketPreAuthOrder, so the most recent call decides what
     * it means.
     */
    private var cardId: String? = null
    var ecommerceWalletDefaultCardData: EcommerceWalletDefaultCardData? = null

    var isTransferCancelFlag = false

    var defaultCard: VenueWalletCardsData? = null
    var tipAddedCard: VenueWalletCardsData? = null
    var isPayManageAddFlag = false
    var usedOfferings: IntArray? = null
    private var ecommerceWalletPayNotifier: EcommerceWalletPayNotifier? = null
    /**
     * Parameter map of the latest add-card or update-card call, kept so that it outlives the call
     * that set it.
     */
    internal var cardMap: HashMap<String, Any>? = null

    // For PreAuth
    internal var emvPayRequest: EmvPaymentRequest? = null

    // For Commit
    private var paymentId = ""

    // For ticket Authorize
    private var discountMap: HashMap<Any, Any> = HashMap()
    var payBack: Boolean = true

    private val orderIdentifier = ""
    var transferType = -1
    var isAPICallHappening: Boolean = false
    var isTransferSuiteFlag: Boolean = false
    var transferableSVCardList: ArrayList<VenueWalletCardsData>? = null

    var isTcBackFlag: Boolean = false

    var isTipConfirmationFlag: Boolean = false
    var isSvProductFlag: Boolean = false
    var svProductContext: Context? = null
    var orderingAppCustomData: AppCustomData? = null
    var svProductIdentifier: String? = null
    var myOrderingAppCustomData: AppCustomData? = null
    var customerProfilesData: ArrayList<AuthorizeCustomerProfileData>? = null


    var isGooglePayEnabled = false

    var itemLevelId: String? = null
    var configPrimaryColor: String? = null
    var isPayAndManageFlag: Boolean = false
    var isSplitFlag: Boolean = false

    var sponsorBarImage: String? = null
    var appContext: Context? = null

    var isAppLoginFlag: Boolean = false
    var isAppWalletFlag: Boolean = false
    var mobileOrderingContext: OrderCloseNotifier? = null


    // sv card transfer
    var defaultCardIdForTransfer: String? = null

    var isLoyaltyIsEnabled: Boolean = false
    var loyaltyIdentifier: String? = null
    var collapseBenefitCard: Boolean = false
    var creditCardDescription: String? = null
    @get:JvmName("geteComTenantId")
    @set:JvmName("seteComTenantId")
    var eComTenantId: String? = null
    @get:JvmName("geteComLocationId")
    @set:JvmName("seteComLocationId")
    var eComLocationId: String? = null
    @get:JvmName("iseComOrderError")
    @set:JvmName("seteComOrderError")
    var eComOrderError: Boolean = false


    /**
     * Must be set before getPayload runs, because getPayload dereferences it, its paymentItems and
     * its orderItems with !!.
     */
    var externalCheckoutPayload: ExternalCheckoutPayload? = null
    /**
     * Read by getPayload. externalId and externalTierId reach the app custom data only when
     * externalId is non-null, and restaurantId becomes the location id text.
     */
    private var externalId: String? = null
    private var externalTierId: String? = null
    private var customerName: String? = null
    private var restaurantId: Int = 0

    /**
     * Stores the context and notifier, then asks the identity manager for an auth header. The
     * header goes to a VenueWalletManagerGetWalletConfigData1 built with the context and this
     * manager. The notifier is not passed to that object. It stays only in
     * venueWalletConfigNotifier.
     */
    fun getWalletConfigData(
        para_context: Context,
        notifier: VenueWalletConfigNotifier?
    ) {
        this.context = para_context
        walletAPI = "getWalletConfigData"
        venueWalletConfigNotifier = notifier
        // getInstance(context)!! throws if the identity manager returns null. The same holds in
        // every method below that starts this way.
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(VenueWalletManagerGetWalletConfigData1(context, this))
    }

    /**
     * Same two-step shape as getWalletConfigData. The card-list notifier is kept in
     * venueWalletCardsListNotifier, and a VenueWalletManagerGetWalletCards1 with this manager
     * receives the header.
     */
    fun getWalletCards(
        para_context: Context,
        notifier: VenueWalletCardsListNotifier?
    ) {
        this.context = para_context
        walletAPI = "getWalletCards"
        venueWalletCardsListNotifier = notifier
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(
            VenueWalletManagerGetWalletCards1(
                context,
                this
            )
        )
    }

    /**
     * Unlike the two calls above, the notifier goes straight into the helper and is not stored in
     * a field. walletAPI is given the same name that getWalletCards uses.
     */
    fun getBenefitsCards(
        para_context: Context,
        externalId: String?,
        posID: String?,
        notifier: EcommerceBenefitsCardListNotifier?
    ) {
        this.context = para_context
        walletAPI = "getWalletCards"
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(
            VenueWalletManagerGetBenefitsCards1(
                context,
                externalId,
                posID,
                notifier
            )
        )
    }

    /**
     * params is kept in cardMap and the notifier in venueWalletAddCardNotifier before the header
     * request. The loyaltyIdentifier parameter shadows the property of the same name. Only the
     * parameter goes to the helper, and the property is not written.
     */
    fun getWalletAddCard(
        para_context: Context,
        params: HashMap<String, Any>?,
        notifier: VenueWalletAddCardNotifier?,
        loyaltyIdentifier: String?
    ) {
        this.context = para_context
        walletAPI = "getWalletAddCard"
        venueWalletAddCardNotifier = notifier
        cardMap = params
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(
            VenueWalletManagerGetWalletAddCard1(
                context,
                loyaltyIdentifier,
                this
            )
        )
    }

    /**
     * Update and delete both store their notifier in venueWalletAddCardNotifier, the same slot
     * that getWalletAddCard uses. A call that overlaps another of these three replaces the slot
     * the earlier one filled.
     */
    fun getWalletUpdateCard(
        para_context: Context,
        cardId: String?,
        params: HashMap<String, Any>?,
        notifier: VenueWalletAddCardNotifier?
    ) {
        this.context = para_context
        this.cardId = cardId
        cardMap = params
        venueWalletAddCardNotifier = notifier
        walletAPI = "getWalletUpdateCard"
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(
            VenueWalletManagerGetWalletUpdateCard1(
                context,
                cardId,
                this
            )
        )
    }

    /**
     * Keeps the card id in the shared cardId slot and also passes it to the delete helper together
     * with this manager.
     */
    fun getWalletDeleteCard(
        para_context: Context,
        cardId: String?,
        notifier: VenueWalletAddCardNotifier?
    ) {
        this.context = para_context
        this.cardId = cardId
        venueWalletAddCardNotifier = notifier
        walletAPI = "getWalletDeleteCard"
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(
            VenueWalletManagerGetWalletDeleteCard1(
                context,
                cardId,
                this
            )
        )
    }

    fun getWalletLogEvent(mContext: Context?, params: HashMap<String, Any?>?) {
        // Sends the event straight through WalletApiService with no auth header step. Both
        // arguments are dereferenced with !!, so a null for either one throws at once.
        val walletMidApiService = WalletApiService(mContext!!)
        walletMidApiService.getLogEvent(params!!)
    }

    /**
     * Resets the singleton's wallet and login flags and drops any deeplink notifier. Only when the
     * ecommerce_wallet_flag boolean resource is true does it start EcommerceWalletActivity with
     * from = "normal". The intent is built from and started on the context field. mContext only
     * reaches the singleton and reads the resource.
     */
    fun openWallet(mContext: Context) {
        getInstance(mContext)!!.appContext = mContext
        getInstance(mContext)!!.isAppWalletFlag = false
        getInstance(mContext)!!.isAppLoginFlag = false
        walletDeeplinkNotifier = null
        if (mContext.resources.getBoolean(R.bool.ecommerce_wallet_flag)) {
            val intent = Intent(context, EcommerceWalletActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets the launch work when the stored context is not an
            // Activity. Android requires it when starting from a non-Activity context, and each
            // launch below sets it for the same reason.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString("from", "normal")
            // The sponsor image extra is added only when the text is set and non-empty, so the
            // screen sees either a real value or no extra at all.
            if (sponsorBarImage != null) {
                if (sponsorBarImage!!.isNotEmpty()) bundle.putString(
                    "sponsorbarImage",
                    sponsorBarImage
                )
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Starts that activity class from the stored context in a new task.
     */
    fun openShift4(para_context: FragmentActivity?) {

        val intent = Intent(context, Shift4Activity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


    /**
     * Launches nothing itself. It builds EcommerceWalletMainFragment with from = "wallet" and
     * hands it, with the deeplink string, to notifierHolder.onSuccess, leaving the host to show
     * it. deeplinkString!! throws on null.
     */
    fun openWallet(
        deeplinkString: String?,
        notifierHolder: EmkitDeeplinkNotifier
    ) {
        walletDeeplinkNotifier = notifierHolder
        // The wallet flag is true on this embedded path, while every launching method below that
        // touches it sets it to false.
        getInstance(context)!!.isAppWalletFlag = true
        getInstance(context)!!.appContext = context
        getInstance(context)!!.isAppLoginFlag = false
        var fragment = EcommerceWalletMainFragment()
        val bundle = Bundle()
        bundle.putString("from", "wallet")
        if (sponsorBarImage != null) {
            if (sponsorBarImage!!.isNotEmpty()) bundle.putString(
                "sponsorbarImage",
                sponsorBarImage
            )
        }
        fragment.arguments = bundle
        notifierHolder.onSuccess(deeplinkString!!, fragment)
    }

    /**
     * Stores the notifier in payChargeNotifier and the request in paymentRequest. Both are
     * companion fields, so they outlive this call. With the resource flag on, it starts
     * EcommerceWalletActivity carrying the request as "paymentClass" and from = "cart".
     * confirmPayment later reports through payChargeNotifier.
     */
    fun payWithWallet(
        mContext: Context,
        paymentObj: EmvPaymentRequest,
        notifier: PayWalletNotifier?
    ) {
        payChargeNotifier = notifier
        paymentRequest = paymentObj
        getInstance(mContext)!!.isAppWalletFlag = false
        getInstance(mContext)!!.isAppLoginFlag = false
        if (mContext.resources.getBoolean(R.bool.ecommerce_wallet_flag)) {
            val intent = Intent(context, EcommerceWalletActivity::class.java)
            // The request travels as a Serializable extra. The cast throws ClassCastException if
            // the runtime object is not Serializable.
            intent.putExtra("paymentClass", paymentObj as Serializable?)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString("from", "cart")
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Same launch as the overload above. Only the notifier slot differs: walletPayNotifier, which
     * updateAddTransaction also checks when its header request fails.
     */
    fun payWithWallet(
        mContext: Context,
        paymentObj: EmvPaymentRequest,
        notifier: EcommerceWalletPayNotifier?
    ) {
        walletPayNotifier = notifier
        paymentRequest = paymentObj
        getInstance(mContext)!!.isAppWalletFlag = false
        getInstance(mContext)!!.isAppLoginFlag = false
        if (mContext.resources.getBoolean(R.bool.ecommerce_wallet_flag)) {
            val intent = Intent(context, EcommerceWalletActivity::class.java)
            intent.putExtra("paymentClass", paymentObj as Serializable?)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString("from", "cart")
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Third overload, storing walletAuthorizePayNotifier. Its parameter paymentRequest shadows the
     * companion field, so the Companion. prefix is needed to store it rather than assign the
     * parameter to itself.
     */
    fun payWithWallet(
        emkitContext: Context,
        paymentRequest: EmvPaymentRequest,
        notifier: EcommerceWalletAuthorizePayNotifier?
    ) {
        walletAuthorizePayNotifier = notifier
        Companion.paymentRequest = paymentRequest
        getInstance(emkitContext)!!.isAppWalletFlag = false
        getInstance(emkitContext)!!.isAppLoginFlag = false
        if (emkitContext.resources.getBoolean(R.bool.ecommerce_wallet_flag)) {
            val intent = Intent(context, EcommerceWalletActivity::class.java)
            intent.putExtra("paymentClass", paymentRequest as Serializable?)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString("from", "cart")
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }

    /**
     * Starts the wallet activity with from = "zeroDollar" and orderFlow = "external".
     * processTransaction below differs only in orderFlow = "internal" and in filling
     * walletAuthorizePayNotifier instead of walletPayNotifier.
     */
    fun payZeroDollarWallet(
        mContext: Context,
        paymentObj: EmvPaymentRequest,
        notifier: EcommerceWalletPayNotifier?
    ) {
        walletPayNotifier = notifier
        paymentRequest = paymentObj
        if (mContext.resources.getBoolean(R.bool.ecommerce_wallet_flag)) {
            val intent = Intent(context, EcommerceWalletActivity::class.java)
            intent.putExtra("paymentClass", paymentObj as Serializable?)
            intent.putExtra("orderFlow", "external")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString("from", "zeroDollar")
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Internal-flow launch. The notifier slot it fills is the same one used by the third
     * payWithWallet overload and by checkoutOrderPay's caller.
     */
    fun processTransaction(
        mContext: Context,
        paymentObj: EmvPaymentRequest,
        notifier: EcommerceWalletAuthorizePayNotifier?
    ) {
        walletAuthorizePayNotifier = notifier
        paymentRequest = paymentObj
        if (mContext.resources.getBoolean(R.bool.ecommerce_wallet_flag)) {
            val intent = Intent(context, EcommerceWalletActivity::class.java)
            intent.putExtra("paymentClass", paymentObj as Serializable?)
            intent.putExtra("orderFlow", "internal")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString("from", "zeroDollar")
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Replaces whatever sits in R.id.frameLayout with the given fragment, tagged "wallet_add", and
     * puts the swap on the back stack so Back brings the previous fragment back. A null activity
     * returns without doing anything, and a null fragment throws at fragment!!.
     */
    fun getNewWalletAdd(mContext: FragmentActivity?, fragment: Fragment?) {
        if (mContext == null) {
            return
        }
        val fragmentTransaction: FragmentTransaction =
            mContext.supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameLayout, fragment!!, "wallet_add")
            .addToBackStack(null).commit()
    }

    /**
     * Keeps the order id in cardId and passes it, with the auth header, to
     * VenueWalletManagerGetPreAuthOrder1. No notifier is taken here.
     */
    fun getPreAuthOrder(
        para_context: Context,
        orderId: String?
    ) {
        context = para_context
        walletAPI = "getPreAuthOrder"
        cardId = orderId
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(
            VenueWalletManagerGetPreAuthOrder1(
                context,
                orderId
            )
        )
    }

    /**
     * Picks the request to authorize: paymentObj when given, otherwise the companion
     * paymentRequest left by the last payWithWallet-style launch. The chosen request and the
     * discounts are kept in emvPayRequest and discountMap, and the discounts also go to the helper
     * together with this manager.
     */
    fun getTicketPreAuthOrder(
        para_context: Context,
        orderId: String?,
        discounts: HashMap<Any, Any>,
        paymentObj: EmvPaymentRequest?
    ) {
        context = para_context
        walletAPI = "getTicketPreAuthOrder"
        cardId = orderId
        if (paymentObj == null) {
            emvPayRequest = paymentRequest
        } else {
            emvPayRequest = paymentObj
        }
        discountMap = discounts
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(
            VenueWalletManagerGetTicketPreAuthOrder1(
                context,
                this,
                orderId,
                discounts
            )
        )
    }

    /**
     * Commits paymentId through committingTransactionData once a header arrives, on the stored
     * context. payChargeNotifier must already be set by the PayWalletNotifier overload of
     * payWithWallet, because onSuccess dereferences it with !!.
     */
    fun confirmPayment(payId: String) {
        walletAPI = "confirmPayment"
        // Kept in a field, so the callback reads whatever value the field holds when the header
        // arrives, not a copy captured at call time.
        paymentId = payId
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.committingTransactionData(
                    response,
                    paymentId,
                    payChargeNotifier!!
                )
            }

            // 401 and 403 are acted on through unAuthorizedError. Any other failure status is
            // reported as a charge failure.
            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    payChargeNotifier?.onPayChargeFailure(traceIdMessage)
                }
            }
        })
    }

    /**
     * Reading this property starts the default point-of-sale request, and its value is only Unit.
     * The response is handled inside WalletApiService.getPointOfSale. Failures other than 401 and
     * 403 produce no callback, because no notifier is involved.
     */
    val pointOfSale: Unit
        get() {
            walletAPI = "getDefaultPOS"
            val venuetizeIdentityManager: VenuetizeIdentityManager =
                VenuetizeIdentityManager.getInstance(context)!!
            venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
                override fun onSuccess(response: String) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.getPointOfSale(response)
                }

                override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                    if (status == 401 || status == 403) {
                        val walletMidApiService = WalletApiService(context)
                        walletMidApiService.unAuthorizedError()
                    }
                }
            })
        }

    /**
     * Same pattern for the ticket point of sale. The request is sent only when the init master
     * holds an appearance config whose tournamentID is non-null. Otherwise the header is fetched
     * and nothing more happens.
     */
    val federatedPointOfSale: Unit
        get() {
            walletAPI = "getFederatedPOS"
            val venuetizeIdentityManager: VenuetizeIdentityManager =
                VenuetizeIdentityManager.getInstance(context)!!
            venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
                override fun onSuccess(response: String) {
                    val walletMidApiService = WalletApiService(context)
                    // The appearance config is fetched twice, once for the null check and again
                    // with !!, so both reads must give the same non-null object.
                    if (EmkitInitMaster.getInstance(context)!!.getAppearanceConfig() != null) {
                        val appearanceConfig =
                            EmkitInitMaster.getInstance(context)!!.getAppearanceConfig()!!
                        if (appearanceConfig.tournamentID != null) {
                            walletMidApiService.getTicketPointOfSale(
                                response,
                                appearanceConfig.tournamentID
                            )
                        }
                    }
                }

                override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                    if (status == 401 || status == 403) {
                        val walletMidApiService = WalletApiService(context)
                        walletMidApiService.unAuthorizedError()
                    }
                }
            })
        }

    /**
     * Serializes the list through GsonInstrumentation.toJson and stores it under "emvwallet_pos"
     * in the private "emkit_info" preferences, replacing the previous list. getPosId and
     * getVenueId parse it back as an array.
     */
    fun savePosData(pos: List<EmvPointOfSale?>?) {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        var json: String? = null
        if (gson !is Gson){
            json = gson.toJson(pos);}
        else{
            json = GsonInstrumentation.toJson(gson as Gson,pos);}

        editor.putString("emvwallet_pos", json)
        // apply writes to disk in the background. Readers in this process still see the new value
        // at once through the same preferences object.
        editor.apply()
    }

    /**
     * Returns the id of the first stored entry, or "1" when nothing is stored or the stored array
     * is empty. A first entry whose id is null throws at id!!. Example: stored [{id:"9"},{id:"3"}]
     * gives "9".
     */
    fun getPosId(): String {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val json = prefs.getString("emvwallet_pos", null)
        if (json != null) {
            val gson = Gson()
            val collectionType = object : TypeToken<Array<EmvPointOfSale>>() {}.type
            var pos: Array<EmvPointOfSale>? = null
            if (gson !is Gson){
                pos = gson.fromJson(json, Array<EmvPointOfSale>::class.java);}
            else{
                pos = GsonInstrumentation.fromJson(gson as Gson,json, Array<EmvPointOfSale>::class.java);}

            // Only index 0 is consulted. Later entries never affect the result of this overload.
            if (pos != null && pos.size > 0) return pos[0].id!!
        }
        return "1"
    }

    /**
     * Scans the stored entries for one whose externalId equals partnerID read as an Int, and
     * returns that entry's id. It returns null when none match or nothing is stored. Example:
     * partnerID "12" against entries with externalId 5 and 12 returns the second entry's id.
     */
    fun getPosId(partnerID: String): String? {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val json = prefs.getString("emvwallet_pos", null)
        if (json != null) {
            val gson = Gson()
            val collectionType = object : TypeToken<Array<EmvPointOfSale>>() {}.type
            var pos: Array<EmvPointOfSale>? = null
            if (gson !is Gson){
                pos = gson.fromJson(json, Array<EmvPointOfSale>::class.java);}
            else{
                pos = GsonInstrumentation.fromJson(gson as Gson,json, Array<EmvPointOfSale>::class.java);}

            if (pos != null && pos.size > 0) {
                for (posId in pos) {
                    // partnerID.toInt() throws NumberFormatException for text such as "abc". It
                    // runs once per entry and only when the array is non-empty, so an empty store
                    // never throws.
                    if (posId.externalId == partnerID.toInt()) return posId.id
                }
            }
        }
        return null
    }

    /**
     * Same scan as getPosId(partnerID), but it returns the entry's venue and falls back to -1 when
     * nothing matches or nothing is stored.
     */
    fun getVenueId(partnerID: String): Int {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val json = prefs.getString("emvwallet_pos", null)
        if (json != null) {
            val gson = Gson()
            val collectionType = object : TypeToken<Array<EmvPointOfSale>>() {}.type
            var pos: Array<EmvPointOfSale>? = null
            if (gson !is Gson){
                pos = gson.fromJson(json, Array<EmvPointOfSale>::class.java);}
            else{
                pos = GsonInstrumentation.fromJson(gson as Gson,json, Array<EmvPointOfSale>::class.java);}

            if (pos != null && pos.size > 0) {
                for (posId in pos) {
                    if (posId.externalId == partnerID.toInt()) return posId.venue
                }
            }
        }
        return -1
    }

    /**
     * Stores the whole ticket point-of-sale object as JSON under "emvwallet_fed_pos", the key that
     * getFedPosId parses.
     */
    fun saveFederatedPosData(posTickets: TicketPointOfSale?) {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        var json: String? = null
        if (gson !is Gson){
            json = gson.toJson(posTickets);}
        else{
            json = GsonInstrumentation.toJson(gson as Gson,posTickets);}


        editor.putString("emvwallet_fed_pos", json)
        editor.apply()
    }

    /**
     * Reads results[0].ticket_purchase_point_of_sale.emvPointOfSale.id from the stored federated data. It falls
     * back to "4" only when nothing is stored or results is null, so a non-null results must hold
     * at least one entry.
     */
    fun getFedPosId(): String {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val json = prefs.getString("emvwallet_fed_pos", null)
        if (json != null) {
            val gson = Gson()
            var model: TicketPointOfSale? = null
            if (gson !is Gson){
                model = gson.fromJson(json, TicketPointOfSale::class.java);}
            else{
                model = GsonInstrumentation.fromJson(gson as Gson,json, TicketPointOfSale::class.java);}

            // The "" + prefix turns the id into text. ticket_purchase_point_of_sale and
            // emvPointOfSale must be non-null, because of !!, while a null id itself becomes the
            // text "null".
            if (model != null && model.results != null) return "" + model.results!![0].ticket_purchase_point_of_sale!!.emvPointOfSale!!.id
        }
        return "4"
    }

    /**
     * Goes straight to WalletApiService without fetching an auth header. Only the notifier is
     * checked, with !!, which throws on null.
     */
    fun getShift4Data(
        mymobtoken: String?,
        ipaddress: String?,
        getShift4Notifier: GetShift4Notifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getShift4Data(mymobtoken, ipaddress, getShift4Notifier!!)
    }

    /**
     * Every card field goes unchanged to the service method of the same name. No validation
     * happens here, and the notifier must be non-null.
     */
    fun addShift4Card(
        txtip: String?, txtmymobtoken: String?, mycmd: String?, txtiGO: String?,
        txtcardnumber: String?, txtexpmonth: String?, txtexpyear: String?, txtcvv: String?,
        txtcvvindicator: String?, txtcardholdername: String?, txtaddress: String?,
        txtzip: String?, addcardShift4Notifier: AddcardShift4Notifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.addShift4Card(
            txtip, txtmymobtoken, mycmd, txtiGO, txtcardnumber, txtexpmonth, txtexpyear,
            txtcvv, txtcvvindicator, txtcardholdername, txtaddress, txtzip, addcardShift4Notifier!!
        )
    }

    /**
     * Token verification with the three tokens passed through as given. Like the calls around it,
     * there is no auth header step.
     */
    fun verifyCard(
        txtmymobtoken: String?,
        txt_cardToken: String?,
        txtmetatoken: String?,
        verifyCardNotifier: VerifyCardNotifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getVerifyCard(
            txtmymobtoken,
            txt_cardToken,
            txtmetatoken,
            verifyCardNotifier!!
        )
    }

    /**
     * Sends the caller's JSON text as is, and the notifier must be non-null.
     */
    fun setUpTransaction(
        jsonObject: String?,
        getSetupTransactionNotifier: GetSetupTransactionNotifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.setupTransaction(jsonObject, getSetupTransactionNotifier!!)
    }

    /**
     * Passes the external id and notifier to the service with no auth header.
     */
    fun paymentAccountCreateWithTransID(externalId: String?, notifier: EcommercePayTransIDNotifier?) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.paymentAccountCreateWithTransID(externalId, notifier!!)
    }

    /**
     * Sends the transaction to the endpoint named by the register-card resource string, looked up
     * in configResponseTemp. Each entry with that api name sends one request with its path. When
     * the config, its dict or its list is missing, or no entry matches, one request goes out with
     * an empty path.
     */
    fun updateAddTransaction(jsonObject: String?, notifier: EcommercePayTransIDNotifier?) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService: WalletApiService
                var isFound = false
                // The lookup reads configResponseTemp, so it still works after configResponse has
                // been set to null, as long as clearCacheCardData has not run.
                if (configResponseTemp != null && configResponseTemp!!.configDict != null &&
                    configResponseTemp!!.configDict!!.appSpecificAPI != null
                ) {
                    val endPoints: ArrayList<AppSpecificAPI> =
                        configResponseTemp!!.configDict!!.appSpecificAPI!!
                    for (i in endPoints.indices) {
                        if (endPoints[i]!!.api != null && endPoints[i]!!.api.equals(
                                context.getString(R.string.ecommerce_register_vantiv_card),
                                ignoreCase = true
                            )
                        ) {
                            isFound = true
                            val walletMidApiService = WalletApiService(context)
                            walletMidApiService.updateAddTransaction(
                                endPoints[i]!!.apiPath!!,
                                response,
                                jsonObject,
                                notifier!!
                            )
                        }
                    }
                }
                if (!isFound) {
                    walletMidApiService = WalletApiService(context)
                    walletMidApiService.updateAddTransaction("", response, jsonObject, notifier!!)
                }
            }

            // When walletPayNotifier is set, it hears AUTHORIZE_ERROR first and the stored context
            // is finished as an Activity, so the cast throws if that context is not one. Then the
            // usual split runs: 401 and 403 go to unAuthorizedError, and anything else goes to the
            // notifier with the trace id or "".
            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (walletPayNotifier != null) {
                    walletPayNotifier!!.onAuthorizeError(PayError.AUTHORIZE_ERROR)
                    (context as Activity).finish()
                }
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onPaymentAccountCreateWithTransIDFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Keeps the listener in the companion field, then starts GuestCheckoutActivity with the
     * request and the countdown value as Serializable extras and from = "cart".
     */
    fun guestCheckout(
        emvPaymentRequest: EmvPaymentRequest?,
        countdownTimer: Float?,
        paciolanCheckoutListener: PaciolanCheckoutListener?
    ) {
        Companion.paciolanCheckoutListener = paciolanCheckoutListener
        val intent = Intent(context, GuestCheckoutActivity::class.java)

        intent.putExtra("paymentClass", emvPaymentRequest as Serializable?)
        intent.putExtra("countdown_timer", countdownTimer as Serializable?)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val bundle = Bundle()
        bundle.putString("from", "cart")
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Stores the guest's first name, last name and zip in "emkit_info". The zip is saved under the
     * key "guestAddress", which getUserAddress reads back.
     */
    fun saveUserInfo(first: String?, last: String?, zip: String?) {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("guestFirstName", first)
        editor.putString("guestLastName", last)
        editor.putString("guestAddress", zip)
        editor.apply()
    }

    /**
     * Returns null when no first name has been saved. The null check and the second read give the
     * same value that a single read would.
     */
    fun getUserFirstName(): String? {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        var data: String? = null
        if (prefs.getString("guestFirstName", null) != null) {
            data = prefs.getString("guestFirstName", null)
        }
        return data
    }

    fun getUserLastName(): String? {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        var data: String? = null
        if (prefs.getString("guestLastName", null) != null) {
            data = prefs.getString("guestLastName", null)
        }
        return data
    }

    fun getUserAddress(): String? {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        var data: String? = null
        if (prefs.getString("guestAddress", null) != null) {
            data = prefs.getString("guestAddress", null)
        }
        return data
    }

    /**
     * Direct balance request with no auth header. callEcommerceGetWalletBalanceApi wraps this and
     * caches the result.
     */
    fun getSvCardBalance(cardNumber: String?, svCardBalanceNotifier: EcommerceSvCardBalanceNotifier?) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getSvCardBalance(cardNumber, svCardBalanceNotifier!!)
    }

    /**
     * Logs a screen view, then, once the header arrives, posts a JSON object with pos_order_id and
     * external_id to updateOrderStatus for the given identifier. Example: posOrderId "55" and
     * externalId "e1" give {"pos_order_id":"55","external_id":"e1"}.
     */
    fun updateOrderStatus(
        identifier: String?, posOrderId: String?, externalId: String?,
        updateOrderStatusNotifier: EcommerceUpdateOrderStatusNotifier?
    ) {

        // The stored context is cast to Activity here, before any request, so the call throws
        // ClassCastException if the last stored context is not an Activity.
        EcommerceWalletUtility.logScreenViewEvent(context as Activity, "Mobile Order Confirmation")
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                val updateOrderStatusBody = EcommerceUpdateOrderStatusBody()
                updateOrderStatusBody.posOrderId = posOrderId
                val updateOrderStatusBodyJsonObject: JsonObject = JsonObject()
                updateOrderStatusBodyJsonObject.addProperty("pos_order_id", posOrderId)
                updateOrderStatusBodyJsonObject.addProperty("external_id", externalId)
                val gson = Gson()
                var updateOrderStatusBodyJson: String? = null
                if (gson !is Gson){
                    updateOrderStatusBodyJson = gson.toJson(updateOrderStatusBodyJsonObject as JsonElement);}
                else{
                    updateOrderStatusBodyJson = GsonInstrumentation.toJson(gson as Gson,updateOrderStatusBodyJsonObject as JsonElement);}

                walletMidApiService.updateOrderStatus(
                    response,
                    identifier,
                    updateOrderStatusBodyJson,
                    updateOrderStatusNotifier!!
                )
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    updateOrderStatusNotifier?.onEcommerceUpdateOrderStatusFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Converts externalCheckoutPayload into an EmvPaymentRequest and hands it to the notifier
     * synchronously, with no network step. The payload, its paymentItems and its orderItems are
     * all dereferenced with !!.
     */
    fun getPayload(externalPayloadNotifier: ExternalPayloadNotifier) {
        var paymentItems = externalCheckoutPayload!!.paymentItems
        var isOrderTotalExist= false
        for(i in 0 until paymentItems!!.size){
            if(paymentItems!!.get(i).itemType == eMVPaymentItemType.ORDERTOTAL.getValue()){
                isOrderTotalExist = true
            }
        }
        // When no ORDERTOTAL item exists, one is appended using totalAmount rounded by
        // roundTwoDecimals. The list is the payload's own, so the payload keeps the added item and
        // a second call adds none. Example: SUBTOTAL 10 and TAX 1 with totalAmount 11 end as those
        // two plus a total of 11.0.
        if(!isOrderTotalExist){
            val paymentItem = EmvPaymentItem()
            val order_total_title: String =
                context.getResources().getString(R.string.ecommerce_total_title)
            paymentItem.itemTitle = order_total_title
            // The rounded Float goes through its text form and is parsed back into the Double the
            // amount field needs.
            paymentItem.amount = (("" + EcommerceWalletUtility.roundTwoDecimals(
                externalCheckoutPayload!!.totalAmount.toFloat())).toDouble())
            paymentItem.itemType = eMVPaymentItemType.ORDERTOTAL.getValue()
            paymentItems!!.add(paymentItem)
        }

        val emvPaymentSummary = EmvPaymentSummary(paymentItems)
        val emvAppCustomData = AppCustomData()


        // Both external fields are filled only when externalId is non-null. Otherwise they keep
        // AppCustomData's defaults.
        if (externalId != null) {
            emvAppCustomData.userExternalId = externalId.toString()
            emvAppCustomData.externalTierId = externalTierId
        }

        // restaurantId becomes the location id as text. Its starting value 0 gives "0".
        val globalLocation_id = "$restaurantId"
        // A fresh random UUID becomes the order id on every call, so two calls for the same
        // payload yield two different order ids. The total is rounded the same way as the appended
        // total item.
        val orderDetails = EmvOrderDetails(
            UUID.randomUUID().toString(),
            customerName,
            globalLocation_id,
            0,
            EcommerceWalletUtility.roundTwoDecimals(externalCheckoutPayload!!.totalAmount.toFloat()).toFloat(),
            externalCheckoutPayload!!.orderItems!!,
            eMVOrderType.DRINK_ORDER.getValue(),
            OrderVendor.TACIT.getValue(),
            ""
        )

        orderDetails.subTotalAmount = externalCheckoutPayload!!.subTotalAmount

        val emvPaymentRequest = EmvPaymentRequest(
            orderDetails,
            emvPaymentSummary,
            null,
            emvAppCustomData
        )


        externalPayloadNotifier.externalPayloadSuccess(emvPaymentRequest)
    }

    /**
     * Uses getJwtToken rather than getAuthHeader, and forwards the token with the emvenue_app_id
     * resource and the request to EmkitInitMaster.invokeProxyAPI. data!! is checked only when the
     * token arrives.
     */
    fun eMkitProxy(
        data: EmkitProxyRequestObject?,
        proxyNotifier: VenuetizeProxyNotifier
    ) {

        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getJwtToken(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                EmkitInitMaster.getInstance(context)!!.invokeProxyAPI(
                    context.getString(R.string.emvenue_app_id),
                    response,
                    data!!,
                    proxyNotifier
                )
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                // Any token failure, 401 and 403 included, only calls onProxyResultError.
                // unAuthorizedError is not triggered on this path.
                proxyNotifier.onProxyResultError()
            }
        })
    }

    /**
     * url and body go with the header to WalletApiService. body!! and notifier!! are evaluated
     * inside the callback, so a null throws when the header arrives, not at call time.
     */
    fun eCommerceQRCodeGenerate(
        url: String?, body: String?,
        notifier: EcomQRCodeGenerateNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.eCommerceQRCodeGenerate(
                    url,
                    response,
                    body!!,
                    notifier!!
                )
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onQRCodeFailure("", traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Fetches the events list with the header. Non-auth failures pass the trace id, or "", to
     * onEventsListFailure.
     */
    fun getEventsList(getEventsListNotifier: GetEventsListNotifier?) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletId = context.getString(R.string.emvenue_app_id)
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.getEventsList(response, getEventsListNotifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    getEventsListNotifier?.onEventsListFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Unlike the sibling offering calls, the failure callback here also receives the HTTP status.
     */
    fun offeringShares(
        body: String?,
        notifier: EcommerceOfferingSharesNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.offeringShares(response, body!!, notifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onOfferingSharesFailure("", status, traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * cancelOffering below reports through this same notifier type, so one listener can serve both
     * calls.
     */
    fun offeringBenefits(
        body: String?,
        notifier: EcommerceOfferingBenefitsNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.offeringBenefits(response, body!!, notifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onOfferingBenefitsFailure("", traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Uses the same endpoint lookup as updateAddTransaction, keyed by
     * ecommerce_sv_card_transactions in configResponseTemp, with an empty path when no entry is
     * found.
     */
    fun spendingHistory(svId: String?, notifier: EcommerceSpendHistoryNotifier?) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                var walletMidApiService: WalletApiService
                var isFound = false
                if (configResponseTemp != null && configResponseTemp!!.configDict != null &&
                    configResponseTemp!!.configDict!!.appSpecificAPI != null
                ) {
                    val endPoints: ArrayList<AppSpecificAPI> =
                        configResponseTemp!!.configDict!!.appSpecificAPI!!
                    for (i in endPoints.indices) {
                        if (endPoints[i]!!.api != null && endPoints[i]!!.api.equals(
                                context.getString(R.string.ecommerce_sv_card_transactions),
                                ignoreCase = true
                            )
                        ) {
                            isFound = true
                            val walletMidApiService = WalletApiService(context)
                            walletMidApiService.getSpendingHistory(
                                endPoints[i]!!.apiPath!!,
                                response,
                                svId,
                                notifier!!
                            )
                        }
                    }
                }
                if (!isFound) {
                    walletMidApiService = WalletApiService(context)
                    walletMidApiService.getSpendingHistory("", response, svId, notifier!!)
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onSpendHistoryFailure("", traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Header-authorized history request. Non-auth failures pass an empty error text plus the trace
     * id to the notifier.
     */
    fun offeringHistory(notifier: EcommerceOfferingHistoryNotifier?) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.offeringHistory(response, notifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onOfferingHistoryFailure("", traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Cancels the given card's offering with the header, reusing the benefits notifier for both
     * outcomes.
     */
    fun cancelOffering(cardID: String?, notifier: EcommerceOfferingBenefitsNotifier?) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.cancelOffering(cardID, response, notifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onOfferingBenefitsFailure("", traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * The caller supplies the url directly, so no config lookup happens. The request body must be
     * non-null by the time the header arrives.
     */
    fun reviewOrder(
        url: String?, reviewOrderRequest: String?,
        notifier: EcommerceReviewOrderNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.reviewOrder(url, response, reviewOrderRequest!!, notifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onEcommerceReviewOrderFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Same flow as reviewOrder, but the service's stored-value product variant is called. Failures
     * reach the same review-order callback.
     */
    fun svProductReviewOrder(
        url: String?, svProductReviewOrderRequest: String?,
        notifier: EcommerceReviewOrderNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.svProductReviewOrder(
                    url,
                    response,
                    svProductReviewOrderRequest!!,
                    notifier!!
                )
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onEcommerceReviewOrderFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Reads configrResponse with !!, so the config must be loaded first. Without a configDict or
     * its API list, the tip goes to an empty path. With a list, the scan looks for entries named
     * ecommerce_tip_order.
     */
    fun tipOrder(tipData: EcommerceTipData?, notifier: EcommerceTipOrderNotifier) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                if (configrResponse!!.configDict != null && configrResponse!!.configDict!!.appSpecificAPI != null) {
                    val endPoints: ArrayList<AppSpecificAPI> =
                        configrResponse!!.configDict!!.appSpecificAPI!!
                    for (i in endPoints.indices) {
                        if (endPoints[i]!!.api != null && endPoints[i]!!.api.equals(
                                context.getString(R.string.ecommerce_tip_order),
                                ignoreCase = true
                            )
                        ) {
                            // An entry with a non-empty path gets the request. An entry with an
                            // empty path reports ecom_error_message to the notifier, and the scan
                            // moves on to later entries.
                            if (endPoints[i]!!.apiPath!!.length > 0) {
                                val walletMidApiService = WalletApiService(context)
                                walletMidApiService.pwaTipOrder(
                                    endPoints[i]!!.apiPath,
                                    tipData,
                                    response,
                                    notifier
                                )
                                // return leaves onSuccess, so no later entry can send a second tip
                                // request.
                                return
                            } else {
                                notifier.onEcommerceTipOrderFailure(
                                    context.resources.getString(R.string.ecom_error_message),
                                    ""
                                )
                            }
                        }
                    }
                } else {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.pwaTipOrder("", tipData, response, notifier)
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier.onEcommerceTipOrderFailure("", traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Stores the context and fetches the config straight through WalletApiService, with no auth
     * header step. The notifier must be non-null.
     */
    fun getEcommerceWalletConfigData(
        para_context: Context,
        notifier: EcommerceConfigDataNotifier?
    ) {
        this.context = para_context
        walletAPI = "getWalletConfigData"
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getEcommerceWalletConfigData(notifier!!)
    }

    /**
     * Each list is cleared in place before its reference is dropped, so any other holder of the
     * same list object also sees it empty. Both config slots are nulled, which also removes the
     * fallback kept in configResponseTemp. checkoutBenefitsList, transferableSVCardList,
     * customerProfilesData and the flags are left as they are.
     */
    fun clearCacheCardData(){
        if(mainCardsList!=null){
            mainCardsList!!.clear()
            mainCardsList = null
        }
        if(svCardList!=null){
            svCardList!!.clear()
            svCardList = null
        }
        if(benefitsList!=null){
            benefitsList!!.clear()
            benefitsList = null
        }
        if(benefitsCouponList!=null){
            benefitsCouponList!!.clear()
            benefitsCouponList = null
        }
        if(svCardBalances!=null){
            svCardBalances!!.clear()
            svCardBalances = null
        }
        if(ecommerceTagsLists!=null){
            ecommerceTagsLists!!.clear()
            ecommerceTagsLists = null
        }
        if(configrResponse!=null){
            configrResponse = null
        }
        if(mainCardsListTemp!=null){
            mainCardsListTemp!!.clear()
            mainCardsListTemp = null
        }
        if(svCardListTemp!=null){
            svCardListTemp!!.clear()
            svCardListTemp = null
        }
        if(benefitsListTemp!=null){
            benefitsListTemp!!.clear()
            benefitsListTemp = null
        }
        if(svCardBalancesTemp!=null){
            svCardBalancesTemp!!.clear()
            svCardBalancesTemp = null
        }
        if(configResponseTemp!=null){
            configResponseTemp = null
        }
    }

    /**
     * Sends the session key and request straight to the service, with no auth header.
     */
    fun freedomPayAddCard(
        sessionKey: String?, request: String?,
        notifier: EcommerceFreedomPayAddCardNotifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.freedomPayAddCard(sessionKey, request, notifier!!)
    }

    /**
     * Deletes the card token with the header plus the separate session key header value. Non-auth
     * failures pass the trace id, or "", to the notifier.
     */
    fun freedomPayDeleteCard(
        cardToken: String?, xSessionKey: String?,
        notifier: EcommerceFreedomPayDeleteCardNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.freedomPayDeleteCard(
                    cardToken,
                    response,
                    xSessionKey,
                    notifier!!
                )
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onEcommerceFreedomPayDeleteCardFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Update counterpart of the add call above. It has no auth header step and passes all of its
     * arguments through unchanged.
     */
    fun freedomPayUpdateCard(
        cardToken: String?, sessionKey: String?, request: String?,
        notifier: EcommerceFreedomPayUpdateCardNotifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.freedomPayUpdateCard(cardToken, sessionKey, request, notifier!!)
    }

    /**
     * Looks up the session endpoint named by ecommerce_fetch_freedompay_session in
     * configResponseTemp. Each matching entry triggers a fetch, and an empty path is sent when
     * none is found.
     */
    fun getFreedomPaySessionKey(notifier: EcomGetFreedomPaySessionKeyNotifier?) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                var walletMidApiService: WalletApiService
                var isFound = false
                if (configResponseTemp != null && configResponseTemp!!.configDict != null &&
                    configResponseTemp!!.configDict!!.appSpecificAPI != null
                ) {
                    val endPoints: ArrayList<AppSpecificAPI> =
                        configResponseTemp!!.configDict!!.appSpecificAPI!!
                    for (i in endPoints.indices) {
                        if (endPoints[i]!!.api != null && endPoints[i]!!.api.equals(
                                context.getString(R.string.ecommerce_fetch_freedompay_session),
                                ignoreCase = true
                            )
                        ) {
                            isFound = true
                            val walletMidApiService = WalletApiService(context)
                            walletMidApiService.getFreedomPaySessionKey(
                                endPoints[i]!!.apiPath!!,
                                response,
                                notifier!!
                            )
                        }
                    }
                }
                if (!isFound) {
                    walletMidApiService = WalletApiService(context)
                    walletMidApiService.getFreedomPaySessionKey("", response, notifier!!)
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onEcomGetFreedomPaySessionFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Unlike the add call at the top of this group, this variant fetches an auth header first and
     * takes no session key.
     */
    fun ecommerceFreedomPayAddCard(
        request: String?,
        notifier: EcomFreedomPayAddCardNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.ecommerceFreedomPayAddCard(response, request, notifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onEcomFreedomPayAddCardFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    fun getView(
        viewGroup: RelativeLayout?,
        orderSwipePayViewNotifier: OrderSwipePayViewNotifier?
    ) {

        var itemsList: ArrayList<EmvOrderItem> = ArrayList()
        // Test order Items
        run {
            var i: Int = 0
            while (i < 2) {
                val item = EmvOrderItem()
                when (i) {
                    0 -> {
                        item.qty = 2
                        item.id = "1"
                        item.unitPrice = "6.00"
                        item.price = 12.0
                        item.name = "Hot Dog"

                        itemsList.add(item)
                    }

                    1 -> {
                        item.qty = 2
                        item.id = "2"
                        item.unitPrice = "6.50"
                        item.price = 13.0
                        item.name = "Souvenir Soda"

                        itemsList.add(item)
                    }

                    else -> {}
                }
                ++i
            }
        }
        // Test Payment Items
        val payItems: ArrayList<EmvPaymentItem> = ArrayList()
        for (i: Int in 0..6) {
            val paymentItem = EmvPaymentItem()
            when (i) {
                0 -> {
                    paymentItem.itemTitle = "Sub Total"
                    paymentItem.amount = 26.0
                    paymentItem.itemType = eMVPaymentItemType.CUSTOM.value
                    payItems.add(paymentItem)
                }

                1 -> {
                    paymentItem.itemTitle = "Tax"
                    paymentItem.amount = 0.0
                    paymentItem.itemType = eMVPaymentItemType.SALES_TAX.value
                    payItems.add(paymentItem)
                }

                2 -> {
                    paymentItem.itemTitle = "Discount"
                    paymentItem.isNegative = true
                    paymentItem.amount = 0.0
                    paymentItem.itemType = eMVPaymentItemType.DISCOUNT.value
                    payItems.add(paymentItem)
                }

                3 -> {
                    paymentItem.itemTitle = "Order Total"
                    paymentItem.amount = 26.0
                    paymentItem.itemType = eMVPaymentItemType.ORDERTOTAL.value
                    payItems.add(paymentItem)
                }

                4 -> {
                    paymentItem.itemTitle = "Master Card Discount"
                    paymentItem.amount = 0.0
                    paymentItem.itemType = eMVPaymentItemType.PROMODISCOUNT.value
                    payItems.add(paymentItem)
                }

                5 -> {
                    paymentItem.itemTitle = "Service Fee"
                    paymentItem.amount = 1.0
                    paymentItem.itemType = eMVPaymentItemType.SERVICE_CHARGE.value
                    payItems.add(paymentItem)
                }

                6 -> {
                    paymentItem.itemTitle = "Tip"
                    paymentItem.amount = 0.0
                    paymentItem.itemType = eMVPaymentItemType.TIP.value
                    payItems.add(paymentItem)
                }
            }
        }

        // * Test app custom data
        val emvAppCustomData: AppCustomData = AppCustomData()
        val externalUserID: String? = "160993"
        emvAppCustomData.userExternalId = externalUserID
        emvAppCustomData.eventID = "r011"

        // * Test payment summary
        val paymentSummary = EmvPaymentSummary(payItems)

        // * Test payment request
        val globalLocation_id: String = "" + System.currentTimeMillis()
        val orderDetails = EmvOrderDetails(
            UUID.randomUUID().toString(),
            "customerName",
            "7197",
            0,
            26f,
            itemsList,
            eMVOrderType.DRINK_ORDER.value,
            2,
            "8"
        )


        val emvPaymentRequest = EmvPaymentRequest(
            orderDetails,
            paymentSummary,
            null,
            emvAppCustomData
        )
    }

    /**
     * Runs the endpoint lookup at once, with no auth header step. It stores the context, card id
     * and notifier in fields, then calls setDefaultCard for each entry named
     * ecommerce_set_default_card, or once with an empty path when none is found. A null card id or
     * notifier throws at !!.
     */
    fun setWalletDefaultCreditCard(
        mContext: Context, defaultTopupCard: String?,
        mSetDefaultCardNotifier: EcommerceWalletSetDefaultCardNotifier?
    ) {
        context = mContext
        cardId = defaultTopupCard
        venueWalletDefaultCardNotifier = mSetDefaultCardNotifier
        var isFound = false
        if (configResponseTemp != null && configResponseTemp!!.configDict != null &&
            configResponseTemp!!.configDict!!.appSpecificAPI != null
        ) {
            val endPoints: ArrayList<AppSpecificAPI> =
                configResponseTemp!!.configDict!!.appSpecificAPI!!
            for (i in endPoints.indices) {
                if (endPoints[i]!!.api != null && endPoints[i]!!.api.equals(
                        context.getString(R.string.ecommerce_set_default_card),
                        ignoreCase = true
                    )
                ) {
                    isFound = true
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.setDefaultCard(
                        endPoints[i]!!.apiPath!!,
                        cardId!!,
                        venueWalletDefaultCardNotifier!!
                    )
                }
            }
        }
        if (!isFound) {
            val walletMidApiService = WalletApiService(context)
            walletMidApiService.setDefaultCard("", cardId!!, venueWalletDefaultCardNotifier!!)
        }
    }


    /**
     * Submits the order to the endpoint named ecommerce_pwa_order_submit after adding seat and
     * tenant details to its path. Without a configDict or its API list, it sends a null path.
     * configrResponse must be set, because it is read with !!.
     */
    fun checkoutOrderPay(
        cartID: String?, locationId: String?,
        requestBody: String?,
        checkoutCompleteOrderNotifier: EcommerceWalletAuthorizePayNotifier?
    ) {
        // Captured before the header request, so the path uses the ordering data object held at
        // call time even if orderingAppCustomData is reassigned while the header is pending.
        val customData = orderingAppCustomData
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                if (configrResponse!!.configDict != null && configrResponse!!.configDict!!.appSpecificAPI != null) {
                    val endPoints: ArrayList<AppSpecificAPI> =
                        configrResponse!!.configDict!!.appSpecificAPI!!
                    for (i in endPoints.indices) {
                        if (endPoints[i]!!.api != null && endPoints[i]!!.api.equals(
                                context.getString(R.string.ecommerce_pwa_order_submit),
                                ignoreCase = true
                            )
                        ) {
                            val walletMidApiService = WalletApiService(context)
                            var appSpecificAPIPath = endPoints[i]!!.apiPath
                            // selectedSectionDetail is read as "section-row-seat" split on "-".
                            // For example "101-A-12" appends "?row=A&seat=12&section=101", "101-A"
                            // appends "?row=A&section=101" and "101" appends "?section=101". Four
                            // or more parts leave the path unchanged.
                            if (customData != null && customData.selectedSectionDetail != null && customData.selectedSectionDetail!!.length > 0) {
                                val sectionDetailsArray: Array<String> =
                                    customData.selectedSectionDetail!!.split(Regex("-")).toTypedArray()
                                if (sectionDetailsArray.size == 3) {
                                    appSpecificAPIPath =
                                        appSpecificAPIPath + "?row=" + sectionDetailsArray[1] + "&seat=" +
                                                sectionDetailsArray[2] + "&section=" + sectionDetailsArray[0]
                                } else if (sectionDetailsArray.size == 2) {
                                    appSpecificAPIPath =
                                        appSpecificAPIPath + "?row=" + sectionDetailsArray[1] + "&section=" + sectionDetailsArray[0]
                                } else if (sectionDetailsArray.size == 1) {
                                    appSpecificAPIPath =
                                        appSpecificAPIPath + "?section=" + sectionDetailsArray[0]
                                }
                            }
                            // Tenant rewrite runs only when the path has no "{tenantid}"
                            // placeholder and the ordering data carries a tenant id, which is
                            // written in.
                            if (!appSpecificAPIPath!!.contains("{tenantid}")) {
                                if (customData != null && customData.tenantId != null) {
                                    val path = appSpecificAPIPath.split(
                                        Regex(context.resources.getString(R.string.emkitAPIKey) + "/")
                                    ).toTypedArray()
                                    // Example, writing K for the emkitAPIKey text:
                                    // "h/K/abc/pay?row=A" splits on "K/" into "h/" and
                                    // "abc/pay?row=A". The text before the first "/" is "abc", and
                                    // tenantId "t1" replaces it, giving "h/K/t1/pay?row=A".
                                    // Exactly one "K/" must appear for the split to give two
                                    // parts. Otherwise the path is left unchanged.
                                    if (path.size == 2) {
                                        val lastindex = path[1].indexOf("/")
                                        appSpecificAPIPath =
                                            path[0] + context.resources.getString(R.string.emkitAPIKey) + "/" + path[1].replace(
                                                path[1].substring(0, lastindex),
                                                customData.tenantId!!
                                            )
                                    }
                                }
                            }
                            walletMidApiService.checkoutCompleteOrder(
                                appSpecificAPIPath,
                                response,
                                requestBody,
                                cartID,
                                locationId,
                                checkoutCompleteOrderNotifier!!
                            )
                            // break stops a second matching entry from submitting the same order
                            // again.
                            break
                        }
                    }
                } else {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.checkoutCompleteOrder(
                        null, response, requestBody, cartID, locationId,
                        checkoutCompleteOrderNotifier!!
                    )
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    checkoutCompleteOrderNotifier?.onPayFailure("", traceIdMessage)
                }
            }
        })
    }

    /**
     * Sends the order JSON with the header. The request text and notifier are dereferenced only
     * when the header arrives.
     */
    fun svProductOrder(
        svProductOrderRequest: String?,
        isBuyforOtherClient: Boolean,
        notifier: EcommerceSVProductPurchaseNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.svProductOrder(response, svProductOrderRequest!!, notifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onEcommerceSVProductPurchaseFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Same shape as svProductOrder, but it calls the service's svProductPurchase instead.
     */
    fun svProductCheckout(
        svProductCheckoutRequest: String?,
        isBuyForOtherClient: Boolean,
        notifier: EcommerceSVProductPurchaseNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.svProductPurchase(
                    response,
                    svProductCheckoutRequest!!,
                    notifier!!
                )
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    notifier?.onEcommerceSVProductPurchaseFailure(traceIdMessage ?: "")
                }
            }
        })
    }

    /**
     * Parses the JSON stored under "walletAppearenceConfig". It returns null when nothing is
     * stored or when parsing throws, because the catch discards the exception.
     */
    fun getWalletAppearenceConfig(): EmkitAppearanceConfig? {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = prefs.getString("walletAppearenceConfig", null)
        var walletAppearenceConfig: EmkitAppearanceConfig? = null
        try {
            if (prefs.getString("walletAppearenceConfig", null) != null) {
                if (gson !is Gson){
                    walletAppearenceConfig = gson.fromJson(json, EmkitAppearanceConfig::class.java);}
                else{
                    walletAppearenceConfig = GsonInstrumentation.fromJson(gson as Gson,json, EmkitAppearanceConfig::class.java);}

            }
        } catch (ex: java.lang.Exception) {
        }
        return walletAppearenceConfig
    }

    /**
     * Writes the config as JSON under the same key the getter reads, replacing any earlier value.
     */
    fun setWalletAppearenceConfig(walletAppearenceConfig: EmkitAppearanceConfig?) {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        var json :String?=null
        if (gson !is Gson){
            json = gson.toJson(walletAppearenceConfig);}
        else{
            json = GsonInstrumentation.toJson(gson as Gson,walletAppearenceConfig);}

        editor.putString("walletAppearenceConfig", json)
        editor.apply()
    }

    /**
     * Shortcut for setWalletDefaultCreditCard with the stored context and a new
     * VenueWalletManagerSetDefaultCardId1 as the notifier.
     */
    fun setDefaultCardId(defaultTopupCard: String?) {
        setWalletDefaultCreditCard(context, defaultTopupCard, VenueWalletManagerSetDefaultCardId1())
    }

    fun getMyOrders(myOrdersHistoryNotifier: EcommerceMyOrdersNotifier?) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                // Reads the config through the singleton's configResponse getter, which returns
                // configrResponse. configResponse!! therefore throws when the config has not been
                // loaded or has been cleared.
                val configResponse =
                    getInstance(context)!!.configResponse
                if (configResponse!!.configDict != null) {
                    if (configResponse.configDict!!.appSpecificAPI != null) {
                        val endPoints: ArrayList<AppSpecificAPI> =
                            configResponse.configDict!!.appSpecificAPI!!
                        for (i in endPoints.indices) {
                            // Every entry named ecommerce_pwa_order_history triggers a fetch with
                            // its path, and the order of header and path differs from most service
                            // calls here.
                            if (endPoints[i]!!.api != null && endPoints[i]!!.api.equals(
                                    context.getString(R.string.ecommerce_pwa_order_history),
                                    ignoreCase = true
                                )
                            ) {
                                val walletMidApiService = WalletApiService(context)
                                walletMidApiService.getMyOrders(
                                    response,
                                    endPoints[i]!!.apiPath!!,
                                    myOrdersHistoryNotifier!!
                                )
                            }
                        }
                    }
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    myOrdersHistoryNotifier?.onAccessTokenFailure(traceIdMessage)
                }
            }
        })
    }

    /**
     * Clears the singleton's wallet and login flags, then starts EcommerceMainActivity with
     * fromFlag "payandmanage". setFlags replaces any flags already on the intent with NEW_TASK
     * alone.
     */
    fun openPayAndManage() {

        getInstance(
            context
        )!!.isAppWalletFlag = false
        getInstance(
            context
        )!!.isAppLoginFlag = false
        val intent: Intent =
            Intent(context, EcommerceMainActivity::class.java)
        intent.putExtra("fromFlag", "payandmanage")
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Adds EcommerceWalletAddFragment on top of the container with id viewId.id, rather than
     * replacing it, under the back-stack name "payandmanage". The fragment gets the cached config,
     * the main fragment's static appearanceId and fromFlag "payandmanage". isTipConfirmationFlag
     * and the view holder's static splitFlag are set first.
     */
    fun performAddCard(fm: FragmentManager, viewId: ViewGroup) {
        isTipConfirmationFlag = true
        val bundle = Bundle()
        val walletAddFragment: Fragment = EcommerceWalletAddFragment()

        bundle.putSerializable("configResponse", configrResponse as Serializable?)
        bundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId)
        bundle.putString("fromFlag", "payandmanage")
        walletAddFragment.arguments = bundle
        EcommerceWalletCategoryViewHolder.splitFlag = false
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        fragmentTransaction.add(viewId.id, walletAddFragment)
        fragmentTransaction.addToBackStack("payandmanage")
        fragmentTransaction.commit()
    }

    /**
     * Header-authorized gift card list. The header is the second argument here, after the
     * notifier, unlike most service calls.
     */
    fun getGiftCardsData(svProductsListNotifier: EcommerceSVProductsListNotifier?) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = WalletApiService(context)
                walletMidApiService.getGiftCardData(svProductsListNotifier!!, response)
            }

            override fun onFailure(
                status: Int,
                errorMessage: String?,
                traceIdMessage: String?
            ) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    svProductsListNotifier?.onEcommerceSVProductListFailure(traceIdMessage)
                }
            }
        })
    }

    /**
     * Starts EcommerceSvProductActivity in a new task after clearing the two flags. The title
     * extra is added only when it is non-null.
     */
    fun getGiftCards(title: String?) {
        getInstance(
            context
        )!!.isAppWalletFlag = false
        getInstance(
            context
        )!!.isAppLoginFlag = false
        val intent: Intent = Intent(context, EcommerceSvProductActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (title != null) {
            intent.putExtra("title", title)
        }
        context.startActivity(intent)
    }

    fun getAuthorizeCardAction(
        requestPayload: String?,
        notifier: AuthorizeDotNetCardNotifier?
    ) {

        // Hands the payload to a separate API service class with no auth header step. The notifier
        // must be non-null.
        val apiService = AuthorizeDotNetApiService(context)
        apiService.performCardAction(requestPayload,notifier!!)
    }

    /**
     * Success goes to the separate profile service. 401 and 403 still use
     * WalletApiService.unAuthorizedError, and other failures call the notifier's argument-less
     * onFailure, so no trace id reaches it.
     */
    fun getCustomerProfiles(
        authorizeCustomerProfileNotifier: AuthorizeCustomerProfileNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = AuthorizeDotNetApiService(context)
                walletMidApiService.getCustomerProfiles(response, authorizeCustomerProfileNotifier!!)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    authorizeCustomerProfileNotifier?.onFailure()
                }
            }
        })
    }

    /**
     * Same split as getCustomerProfiles. The request body goes to the profile service alongside
     * the header.
     */
    fun registerPaymentProfiles(
        requestBody: String?, authorizeCustomerProfileNotifier: AuthorizeRegisterProfileNotifier?
    ) {
        val venuetizeIdentityManager: VenuetizeIdentityManager =
            VenuetizeIdentityManager.getInstance(context)!!
        venuetizeIdentityManager.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                val walletMidApiService = AuthorizeDotNetApiService(context)
                walletMidApiService.registerPaymentProfiles(response,
                    requestBody, authorizeCustomerProfileNotifier!!)
            }
            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (status == 401 || status == 403) {
                    val walletMidApiService = WalletApiService(context)
                    walletMidApiService.unAuthorizedError()
                } else {
                    authorizeCustomerProfileNotifier?.onFailure()
                }
            }
        })
    }

    /**
     * Direct service call with no auth step. The caller's url, cart id and location id pass
     * through unchanged.
     */
    fun getCheckoutInfo(
        url: String?, cartId: String?, locationId: String?,
        orderCheckoutNotifier: OrderCheckoutNotifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getCheckoutInfo(url, cartId, locationId, orderCheckoutNotifier!!)
    }

    /**
     * Quick checkout by barcode, external vendor id and location, also sent without an auth
     * header.
     */
    fun getQuickCheckoutInfo(
        barcode: String?, externalVendorId: String?, locationId: String?,
        orderCheckoutNotifier: OrderPayCheckoutNotifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getQuickCheckout(barcode, externalVendorId, locationId, orderCheckoutNotifier!!)
    }

    /**
     * The default card and default payment calls below both take only the notifier, which must be
     * non-null.
     */
    fun getPWADefaultCard(orderCheckoutNotifier: OrderCheckoutNotifier?) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getPWADefaultCard(orderCheckoutNotifier!!)
    }

    fun getPWAPayment(orderCheckoutNotifier: OrderCheckoutNotifier?) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getPWADefaultPayment(orderCheckoutNotifier!!)
    }

    /**
     * Looks up the ecommerce_get_mywallet path in configrResponse and stops at the first match.
     * Each link in that chain is null-checked here. When the config or the entry is missing, a
     * null path goes to the service.
     */
    fun getWalletData(walletNotifier: EcomPWAWalletNotifier?) {
        var appSpecificAPIPath: String? = null
        if (configrResponse != null && configrResponse!!.configDict != null &&
            configrResponse!!.configDict!!.appSpecificAPI != null
        ) {
            val endPoints: ArrayList<AppSpecificAPI> =
                configrResponse!!.configDict!!.appSpecificAPI!!
            for (i in endPoints.indices) {
                if (endPoints[i]!!.api != null && endPoints[i]!!.api.equals(
                        context.getString(R.string.ecommerce_get_mywallet),
                        ignoreCase = true
                    )
                ) {
                    appSpecificAPIPath = endPoints[i]!!.apiPath
                    break
                }
            }
        }
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getEcommercePWAWalletData(appSpecificAPIPath, walletNotifier!!)
    }

    /**
     * Balance by stored-value card id straight from the service, with no auth header step.
     */
    fun getExternalBalance(svCardId: String?, externalBalanceNotifier: EcomExternalBalanceNotifier?) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.getPWAExternalBalance(svCardId, externalBalanceNotifier!!)
    }

    /**
     * Registers the card for the given external source. The request body and notifier must be
     * non-null.
     */
    fun registerExternalCard(
        externalSource: String?, requestBody: String?,
        ecomExternalCardNotifier: EcomExternalCardNotifier?
    ) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.registerExternalCard(externalSource, requestBody!!, ecomExternalCardNotifier!!)
    }

    /**
     * Sends the user info body directly. Both arguments are dereferenced with !!.
     */
    fun updateUserInfo(requestBody: String?, ecomExternalCardNotifier: EcomExternalNotifier?) {
        val walletMidApiService = WalletApiService(context)
        walletMidApiService.updateUserInfo(requestBody!!, ecomExternalCardNotifier!!)
    }

    /**
     * The balance of the stored-value card, for the spend screen; the listener hears
     * onSuccessOrError(error, "balance"), with a null error on success.
     */
    fun callEcommerceGetWalletBalanceApi(cardId: String?, container: ViewGroup?, listener: EcommerceNotifier) {
        // Balances are cached in svCardBalances before the listener hears success, so the listener
        // can read them from the manager. A null response sets the cache to null.
        getSvCardBalance(cardId, object : EcommerceSvCardBalanceNotifier {
            override fun onSvCardBalanceSuccess(balance: EcommerceSvCardData?, traceIdMessage: String) {
                svCardBalances = balance?.playerBalances
                listener.onSuccessOrError(null, "balance")
            }

            override fun onSvCardBalanceFailure(traceIdMessage: String) {
                // The resource message and the trace id are joined with no separator between them.
                listener.onSuccessOrError(context.getString(R.string.ecom_error_message) + traceIdMessage, "balance")
            }
        })
    }

    /**
     * The spend history of the stored-value card; the listener hears onSuccessOrError(error,
     * "history"), with a null error on success.
     */
    fun callEcommerceGetSpendHistoryApi(svId: String?, listener: EcommerceNotifier) {
        spendingHistory(svId, object : EcommerceSpendHistoryNotifier {
            override fun onSpendHistorySuccess(ecomPWAWalletData: ArrayList<EcomSpendHistoryResponse>, traceIdMessage: String) {
                // The listener hears only that the request succeeded. The history list itself is
                // not handed on by this method.
                listener.onSuccessOrError(null, "history")
            }

            override fun onSpendHistoryFailure(errorMessage: String, traceIdMessage: String) {
                listener.onSuccessOrError(errorMessage + traceIdMessage, "history")
            }
        })
    }

    /**
     * The receipt of a spend history order, handed to the listener's onSubmitOrderSuccessOrError.
     * With showProgress a spinner covers the screen while it loads.
     */
    fun callEcommerceGetOrderReceiptApi(
        orderId: String?, storeId: String?, commerceId: String?, facilityId: String?,
        container: ViewGroup?, showProgress: Boolean, listener: EcommerceNotifier
    ) {
        // The spinner is built on the container's context, or on null when no container is given.
        // With showProgress false, nothing is shown and progress stays null, so the later dismiss
        // calls do nothing.
        val progress = if (showProgress) CustomProgressDialog.show(container?.context, "", "", 2) else null
        VenuetizeIdentityManager.getInstance(context)!!.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                // The receipt callback dismisses the spinner before telling the listener, for both
                // the receipt outcome and the error outcome.
                WalletApiService(context).getOrderReceipt(response, orderId, storeId, commerceId, facilityId) { receipt, error ->
                    progress?.dismiss()
                    listener.onSubmitOrderSuccessOrError(receipt, error)
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                // On a token failure, the listener first gets a null receipt and the error
                // message. Then 401 and 403 also run unAuthorizedError.
                progress?.dismiss()
                listener.onSubmitOrderSuccessOrError(null, errorMessage)
                if (status == 401 || status == 403) {
                    WalletApiService(context).unAuthorizedError()
                }
            }
        })
    }

    /**
     * Both callbacks are empty, so an auth result delivered to the manager itself has no effect.
     */
    override fun onSuccess(response: String?) {
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
    }

    /**
     * Static state shared by every caller: the singleton, the payment notifiers, the pending
     * payment request and the checkout listener.
     */
    companion object {
        @JvmField
        var payChargeNotifier: PayWalletNotifier? = null
        /**
         * Holds the singleton. getInstance fills it on the first call.
         */
        var venueWalletManager: VenueWalletManager? = null
        var walletPayNotifier: EcommerceWalletPayNotifier? = null
        var walletAuthorizePayNotifier: EcommerceWalletAuthorizePayNotifier? = null

        /**
         * Creates the manager with the first context given and returns that same instance
         * afterwards, so later context arguments are ignored here. Callers that need a fresh
         * context store it through methods such as getWalletConfigData. The return type is
         * nullable, which is why call sites use !!.
         */
        @JvmStatic
        fun getInstance(context: Context): VenueWalletManager? {
            if (venueWalletManager == null) {
                venueWalletManager = VenueWalletManager(context)
            }
            return venueWalletManager
        }


        /**
         * Written by every payWithWallet overload and by the zero-dollar and processTransaction
         * launches. getTicketPreAuthOrder falls back to it when no request is passed.
         */
        var paymentRequest: EmvPaymentRequest? = null
        var paciolanCheckoutListener: PaciolanCheckoutListener? = null


        var orderZone: String? = null
        var moduleVersion: String = "Wallet/1.2.8"

        const val WALLETPREFERENCES: String = "VenueWallet"

        @JvmField
        var closeType: Int = -1

        var paymentConfig: Context? = null
    }
}
