/*
 * Holds the mobile-ordering state in one process-wide instance and turns wallet deeplinks into
 * ordering screens. Request methods build a MobileOrderingApiServices from the static context and
 * pass the caller's notifier through. Deeplink handlers fill orderSaveInfo with location, tenant
 * and seat data, then call callMobileOrderingConfig. That method uses the cached tenant config or
 * fetches it, and parseTenantConfig copies its fields into orderSaveInfo and VenueWalletManager
 * before the caller's success callback starts MobileOrderingLocationActivity. In-seat links may
 * first refresh the section map, then have their section, row and seat names swapped for ids and
 * reposted through EventBus. getInstance must have stored a non-null context before any method
 * that dereferences the static context with !!.
 */
package com.alnovex.venuewallet.mobileordering

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.alnovex.initv2.EmProgressActivity
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.MenuJsonData
import com.alnovex.initv2.model.UserCurrentPlaces
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.mobileordering.activity.MobileOrderingLocationActivity
import com.alnovex.venuewallet.mobileordering.fragments.MyOrdersHistoryFragment
import com.alnovex.venuewallet.mobileordering.model.AccessPageDetailsResponse
import com.alnovex.venuewallet.mobileordering.model.ClearSDKResponse
import com.alnovex.venuewallet.mobileordering.model.EcomMenuResponse
import com.alnovex.venuewallet.mobileordering.model.InSeatSectionResponse
import com.alnovex.venuewallet.mobileordering.model.OrderMobileOrderingConfig
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo
import com.alnovex.venuewallet.mobileordering.model.OrderVendorLocation
import com.alnovex.venuewallet.mobileordering.model.OrderingDeepLink
import com.alnovex.venuewallet.mobileordering.notifier.EcomMenuListNotifier
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier
import com.alnovex.venuewallet.mobileordering.notifier.InSeatOrderSectionNotifier
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderCreateCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderGetCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMenuItemsNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderConfigNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingMenuNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMyOrdersNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderRemoveCartItemNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderRemoveCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderUpdateCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderVendorLocationsNotifier
import com.alnovex.venuewallet.mobileordering.notifier.QuestionnaireNotifier
import com.alnovex.venuewallet.mobileordering.retrofit.MobileOrderingApiService
import com.alnovex.venuewallet.mobileordering.retrofit.MobileOrderingConfigApiUtils
import com.alnovex.venuewallet.mobileordering.utils.MobileOrderingApiServices
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.alnovex.venuewallet.model.AppCustomData
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier
import com.venuetize.utils.logs.Logger
import com.venuetize.utils.utils.VzCalendar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Master class related with Mobile ordering module. This class stores all the required
 * global attribute and retains user's state. Contains all required methods to get Mobile ordering callback methods.
 * * */

class EmvenueMobileOrderMaster {

    /**
     * Last location id set by the deeplink handlers and openers; parseTenantConfig copies it into
     * the incoming OrderSaveInfo whenever it is non-empty, so it overrides the location carried by
     * that object.
     */
    var locationId: String? = null
    var vendorId: String? = null
    var orderLevelName: String? = null
    var orderSectionList: OrderVendorLocation? = null
    /**
     * Set only when openAppMyOrders succeeds; sendErrorCallbackNotifier reports failures to
     * whichever notifier was stored last.
     */
    var deeplinkNotifier: EmkitDeeplinkNotifier? = null
    var confirmationContext: Context? = null
    /**
     * Stored by setOrderingMapFragment just before it launches MobileOrderingLocationActivity, and
     * read back through getOrderingMapFragment.
     */
    var order_map_fragment: Fragment? = null
    var cartFragment: Fragment? = null
    var orderInSeatContext: Context? = null
    var orderScanContext: Context? = null
    var menuResponse: EcomMenuResponse? = null
    /**
     * Cached together with sponsorshipMenuId by callContextualTileMenuAPI and reused only while
     * the requested menu id matches that id.
     */
    var sponsorshipMenuResponse: EcomMenuResponse? = null // Used for sponsorship
    var secondaryMenuResponse : EcomMenuResponse? = null
    var cartId: String? = null
    var memberAsid: String? = null
    var updatedProfile: Boolean = false
    var userPhoneNumber: String? = null
    var scanLocationId: String? = null
    /**
     * Reset to false at the start of handleInSeatOrder and displayOrder; set to true when
     * displayOrder consumes a seat detail or when fetchIdsForInSeatData finishes.
     */
    var isOrderScanFlow: Boolean = false
    /**
     * Section map from the in-seat sections call; inSeatApi sets it to null when the response has
     * no maps, which makes handleSeatFromDeeplink fetch again next time.
     */
    var inSeatSectionResponse: InSeatSectionResponse? = null
    var emkitTMSSOLogoutNotifier: EmkitTMSSOLogoutNotifier? = null
    /**
     * Replaced by a new instance on each request method, so it only refers to the service built
     * for the most recent call.
     */
    var mobileOrderingApiServices: MobileOrderingApiServices? = null
    /**
     * Shared per-session order data. It is created in init and replaced by
     * callMobileOrderingConfig with the caller's object; getMobileOrderingConfig reports failure
     * when it is null.
     */
    var orderSaveInfo: OrderSaveInfo? = null
    private var mAPIService: MobileOrderingApiService? = null
    /**
     * Cached tenant config parsed from the config response. callMobileOrderingConfig clears it
     * when a different tenant is requested, and uses it without a network call otherwise.
     */
    private var orderMobileOrderingConfig: OrderMobileOrderingConfig? = null
    var clearSDKResponse: ClearSDKResponse? = null
    var isClearSDKVerified: Boolean = false
    var isClearSDKSession: Boolean = false
    var isClearFlow: Boolean = false
    var clearVerified: String? = null
    var sponsorshipMenuId: String? = null
    /**
     * Taken from the custom_metadata query parameter of scan and parking deeplinks.
     */
    var externalVendorId: String? = null
    /**
     * Seat string such as "112-C-7" built by handleInSeatOrder; displayOrder moves it into
     * orderSaveInfo and clears it, so it is used for one order launch only.
     */
    private var selectedSeatDetails: String? = null

    /**
     * Static holder for the single instance and the Android context that every instance method
     * reads.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var emvenueMobileOrderMaster: EmvenueMobileOrderMaster? = null
        @SuppressLint("StaticFieldLeak")
        var context: Context? = null
        var moduleVersion = "Wallet/1.2.8"

        /**
         * Each call overwrites the static context, even with null, and then creates the instance
         * only once. Internal calls pass the stored context back, which keeps it unchanged.
         */
        fun getInstance(extContext: Context?): EmvenueMobileOrderMaster? {
            context = extContext
            if (emvenueMobileOrderMaster == null) {
                emvenueMobileOrderMaster = EmvenueMobileOrderMaster()
            }
            return emvenueMobileOrderMaster
        }

        /**
         * Parses both strings with the same format, subtracts old from new and converts the
         * milliseconds to whole hours, truncated toward zero. For example, 10:00 to 12:59 gives 2,
         * and a new date 90 minutes earlier gives -1. Any parse failure, including a null string,
         * is caught and returns 0.
         */
        fun getDateDiff(format: SimpleDateFormat, oldDate: String?, newDate: String?): Long {
            return try {
                val diff = format.parse(newDate).time - format.parse(oldDate).time
                TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        /**
         * Formats the current local time without a zone or milliseconds, using the pattern given
         * to VzCalendar.
         */
        fun getCurrentDate(): String {
            val vzCalendar = VzCalendar()
            return vzCalendar.toString("yyyy-MM-dd'T'HH:mm:ss")
        }
    }

    init {
        // Gives the instance a non-null OrderSaveInfo from the start, so the deeplink handlers'
        // orderSaveInfo!! accesses hold until something replaces it with null.
        orderSaveInfo = OrderSaveInfo()
    }

    fun getOrderingMapFragment(): Fragment? {
        return order_map_fragment
    }

    /**
     * The fragment is stored before the activity starts, so getOrderingMapFragment already returns
     * it. FLAG_ACTIVITY_NEW_TASK is required because the stored context need not be an Activity.
     */
    fun setOrderingMapFragment(order_map_fragment: Fragment?) {
        this.order_map_fragment = order_map_fragment
        val mobileOrderingIntent = Intent(context, MobileOrderingLocationActivity::class.java)
        mobileOrderingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context!!.startActivity(mobileOrderingIntent)
    }

    /**
     * When a seat detail is saved, only the text before the first "-" is sent as the section; for
     * example "112-C-7" queries vendors for section "112". Without a seat detail, all vendor
     * locations are requested. A null notifier throws at the !!.
     */
    fun getVendorList(orderVendorLocationsNotifier: OrderVendorLocationsNotifier?) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)

        val orderSaveInfo = getInstance(context)!!.orderSaveInfo
        if (orderSaveInfo?.selectedSeatDetail != null && orderSaveInfo.selectedSeatDetail!!.isNotEmpty()) {
            val sectionDetails = orderSaveInfo.selectedSeatDetail!!.split("-").toTypedArray()

            mobileOrderingApiServices!!.getVendorLocationsBySection(
                sectionDetails[0],
                orderVendorLocationsNotifier!!
            )
        } else {
            mobileOrderingApiServices!!.getVendorLocations(orderVendorLocationsNotifier!!)
        }
    }

    /**
     * Like the other forwarding methods below, this needs a non-null static context and notifier.
     * Responses arrive only through the notifier.
     */
    fun getVendorMenusList(vendorId: String?, orderMenuItemsNotifier: OrderMenuItemsNotifier?) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.getMenuItems(vendorId, orderMenuItemsNotifier!!)
    }

    fun orderCreateCart(reqBody: String?, orderCreateCartNotifier: OrderCreateCartNotifier?) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.createCart(reqBody, orderCreateCartNotifier!!)
    }

    fun orderGetCreateCart(
        cartId: String?,
        orderGetCartNotifier: OrderGetCartNotifier?
    ) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.getCreatedCartItem(cartId, orderGetCartNotifier!!)
    }

    fun orderGetMyOrders(myOrdersNotifier: OrderMyOrdersNotifier?) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.getMyOrders(myOrdersNotifier!!)
    }

    fun orderUpdateCart(
        cartId: String?,
        productId: String?,
        reqBody: String?,
        orderUpdateCartNotifier: OrderUpdateCartNotifier?
    ) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.updateCart(cartId, productId, reqBody, orderUpdateCartNotifier!!)
    }

    fun orderUpdateCartProduct(
        cartId: String?,
        reqBody: String?,
        orderUpdateCartNotifier: OrderUpdateCartNotifier?
    ) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.updateCartProduct(cartId, reqBody, orderUpdateCartNotifier!!)
    }

    /**
     * isDeleteFlag is passed through unchanged, so the same call both edits and deletes a line
     * item depending on the flag.
     */
    fun orderUpdateCartLineItem(
        cartId: String?,
        lineItemId: String?,
        reqBody: String?,
        isDeleteFlag: Boolean,
        orderUpdateCartNotifier: OrderUpdateCartNotifier?
    ) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.updateCartLineItem(cartId, lineItemId, reqBody, isDeleteFlag, orderUpdateCartNotifier!!)
    }

    fun orderRemoveCartItem(
        cartId: String?,
        productId: String?,
        orderRemoveCartItemNotifier: OrderRemoveCartItemNotifier?
    ) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.removeCartItem(cartId, productId, orderRemoveCartItemNotifier!!)
    }

    /**
     * Clears the whole cart identified by cartId, unlike orderRemoveCartItem, which drops a single
     * product.
     */
    fun orderRemoveCompleteCart(
        cartId: String?,
        orderRemoveCartNotifier: OrderRemoveCartNotifier?
    ) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.removeCompleteCart(cartId, orderRemoveCartNotifier!!)
    }

    fun getSections(orderVendorLocationsNotifier: OrderVendorLocationsNotifier?) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.getSections(orderVendorLocationsNotifier!!)
    }

    fun getInSeatSections(inSeatOrderSectionNotifier: InSeatOrderSectionNotifier?) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.getInSeatSections(inSeatOrderSectionNotifier!!)
    }

    fun getQuickPayCheckout(barCode: String?, externalVendorId: String?, orderPayCheckoutNotifier: OrderPayCheckoutNotifier?) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
    }

    /**
     * Uses the separate config API service instead of MobileOrderingApiServices and reads the API
     * key from resources. It reports failure without a request when orderSaveInfo or its
     * tenantAccountId is null. Success needs both an HTTP success status and a non-null body, and
     * the body is passed on as a raw JSON string for the caller to parse.
     */
    fun getMobileOrderingConfig(orderMobileOrderConfigNotifier: OrderMobileOrderConfigNotifier) {
        mAPIService = MobileOrderingConfigApiUtils().getAPIService()
        val apiKey = context!!.resources.getString(R.string.emkitAPIKey)
        if (getInstance(context) != null && getInstance(context)!!.orderSaveInfo == null) {
            orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierFailure()
            return
        }
        if (getInstance(context)!!.orderSaveInfo!!.tenantAccountId != null) {
            val tenantAccountId = getInstance(context)!!.orderSaveInfo!!.tenantAccountId
            val mCall = mAPIService!!.getMobileOrderConfigResponse(apiKey, tenantAccountId!!)
            mCall!!.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierSuccess(body)
                    } else {
                        orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierFailure()
                    }
                }

                // Network or conversion errors end up here and are reported the same way as an
                // unsuccessful HTTP status.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierFailure()
                }
            })
        } else {
            orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierFailure()
        }
    }

    /**
     * Requests the menu with an anonymous request body; getMenuListByID substitutes resource
     * defaults for blank app or venue ids.
     */
    fun contextualTileMenuAPI(
        appId: String?,
        venueId: String?,
        menuId: String?,
        menuListNotifier: EcomMenuListNotifier
    ) {
        getMenuListByID(geteMVenueMenuParams(), appId, venueId, menuId, menuListNotifier)
    }

    /**
     * Request body with the user id "anonymous" and an empty place list; getMenuListByID
     * serialises it with Gson.
     */
    private fun geteMVenueMenuParams() : MenuJsonData {
        val menuJsonData = MenuJsonData()
        val userCurrentPlArray = ArrayList<UserCurrentPlaces>()
        menuJsonData.appUserId = "anonymous"
        menuJsonData.userCurrentPlaces = userCurrentPlArray
        return menuJsonData
    }
    /**
     * The url is forwarded as given, without building it from any stored state.
     */
    fun getQuestionnaire(url: String?, questionnaireNotifier: QuestionnaireNotifier?) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.getQuestionnaire(url, questionnaireNotifier!!)
    }

    /**
     * Delegates to OrderUtils, so only the preferences that OrderUtils manages are cleared; fields
     * held on this instance keep their values.
     */
    fun clearMobileOrderingPreferences() {
        OrderUtils.getInstance(context)!!.clearMobileOrderingPreferences()
    }

    // Loads the tenant config and hands the order history screen to the deeplink notifier
    fun openAppMyOrders(
        locationID: String?,
        tenantAccountId: String?,
        deeplinkString: String?,
        notifier: EmkitDeeplinkNotifier
    ) {
        // A fresh OrderSaveInfo is built instead of reusing the shared one, so only the location
        // and tenant travel into the config load. The cached order history is cleared before
        // loading.
        this.locationId = locationID
        val orderInfo= OrderSaveInfo()
        orderInfo.locationID = locationID
        orderInfo.tenantAccountId = tenantAccountId
        OrderUtils.getInstance(context)!!.myOrdersHistory = null
        callMobileOrderingConfig(orderInfo, object : OrderMobileOrderingNotifier {
            override fun orderMobileOrderingSuccess() {
                val fragment = MyOrdersHistoryFragment()
                // The notifier is stored only on success, which lets sendErrorCallbackNotifier
                // reach it later. A null deeplinkString throws at the !!.
                this@EmvenueMobileOrderMaster.deeplinkNotifier = notifier
                notifier.onSuccess(deeplinkString!!, fragment)
            }

            override fun orderMobileOrderingFailure() {
            }
        })
    }

    /**
     * Does nothing until openAppMyOrders has succeeded at least once; after that it reports
     * DATA_NOT_AVAILABLE to the last stored notifier.
     */
    fun sendErrorCallbackNotifier() {
        if (deeplinkNotifier != null)
            deeplinkNotifier!!.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE)
    }

    /**
     * Same preparation as openAppMyOrders, but the history fragment is shown by launching the
     * location activity through setOrderingMapFragment instead of being handed to a notifier.
     */
    fun openSDKMyOrders(locationID: String?, tenantAccountId: String?) {
        this.locationId = locationID
        val orderInfo = OrderSaveInfo()
        orderInfo.locationID = locationID
        orderInfo.tenantAccountId = tenantAccountId
        OrderUtils.getInstance(context)!!.myOrdersHistory = null
        callMobileOrderingConfig(orderInfo, object : OrderMobileOrderingNotifier {
            override fun orderMobileOrderingSuccess() {
                setOrderingMapFragment(MyOrdersHistoryFragment())
            }

            override fun orderMobileOrderingFailure() {
            }
        })
    }

    /**
     * A null drawable is ignored. A non-empty saved colour goes through Color.parseColor, which
     * accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for other
     * strings; otherwise the resource branding colour is used.
     */
    fun setBrandingColor(drawable: GradientDrawable?) {
        if (drawable == null) return
        val mobileOrderSavedInfo = getInstance(context)!!.orderSaveInfo

        val mobileOrderingColor = mobileOrderSavedInfo?.mobileOrderingBrandingColor
        if (mobileOrderingColor != null && mobileOrderingColor != "") {
            drawable.setColor(Color.parseColor(mobileOrderingColor))
        } else {
            drawable.setColor(context!!.getColor(R.color.mobileordering_branding_color))
        }
    }

    /**
     * Replaces the view's background with a new rounded drawable on each call. Empty values and a
     * lone "#" fall back to the resource colour. The stroke width is 0, so the gray stroke colour
     * does not show.
     */
    fun setBrandingColor(view: View) {

        // 45 dp converted with the system density; at density 2.0 this gives a 90 px corner
        // radius, which rounds the ends into a pill on views up to 180 px tall.
        val radius = 45.getDpToPx().toFloat()
        val mobileOrderSavedInfo = getInstance(context)!!.orderSaveInfo

        val mobileOrderingColor = mobileOrderSavedInfo?.mobileOrderingBrandingColor
        if (mobileOrderingColor != null && mobileOrderingColor.isNotEmpty() && !mobileOrderingColor.equals("#", true)) {
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(mobileOrderingColor))
            drawable.setStroke(0, context!!.resources.getColor(R.color.order_gray))
            drawable.cornerRadius = radius
            view.background = drawable
        } else {
            val drawable = GradientDrawable()
            drawable.setColor(context!!.resources.getColor(R.color.mobileordering_branding_color))
            drawable.setStroke(0, context!!.resources.getColor(R.color.order_gray))
            drawable.cornerRadius = radius
            view.background = drawable
        }
    }

    /**
     * Disabled look: the same 45 dp rounded shape as the enabled one, filled with the gray order
     * colour instead of the branding colour.
     */
    fun setDisableBrandingColor(view: View) {
        val drawable = GradientDrawable()
        val noanimalScale = 45
        val noanimalScaledSize = noanimalScale.getDpToPx()
        val radius = noanimalScaledSize.toFloat()
        drawable.setColor(context!!.resources.getColor(R.color.order_gray))
        drawable.setStroke(0, context!!.resources.getColor(R.color.order_gray))
        drawable.cornerRadius = radius
        view.background = drawable
    }

    /**
     * Multiplies by the system display density and truncates; for example 45 at density 2.625
     * gives 118.125, so the result is 118. Resources.getSystem() is used, so no context is needed.
     */
    fun Int.getDpToPx(): Int {
        return (this * Resources.getSystem().displayMetrics.density).toInt()
    }

    fun createLoyaltyCard(
        extReferenceId: String?,
        loyaltyPartnerId: Int,
        loyaltyCardNotifier: LoyaltyCardNotifier?
    ) {
        mobileOrderingApiServices = MobileOrderingApiServices(context!!)
        mobileOrderingApiServices!!.createLoyaltyCard(extReferenceId, loyaltyPartnerId, loyaltyCardNotifier!!)
    }

    /**
     * Builds the identity core from the stored context on each call, so the answer reflects the
     * identity module's state at that moment.
     */
    fun isUserSignedIn(): Boolean {
        return IdentityConfig.buildIdentityCore(context!!).isUserSignedIn()
    }

    fun callMobileOrderingConfig(
        orderInfo: OrderSaveInfo?,
        mobileOrderingNotifier: OrderMobileOrderingNotifier
    ) {

        // The cache is dropped only when the cached config has a tenant id and the incoming
        // orderInfo has a different one, compared case-insensitively. For example, a cached "A1"
        // with an incoming "a1" is kept, while "B2" forces a refetch. The sponsorship, branding,
        // page and access fields on the incoming object are also cleared so the previous tenant's
        // values do not carry over. A null orderInfo throws here when a config is cached.
        if (orderMobileOrderingConfig != null) {
            if (orderMobileOrderingConfig?.tenantAccountConfig != null) {
                val tenantAccountConfig = orderMobileOrderingConfig?.tenantAccountConfig
                if (tenantAccountConfig?.tenantAccountID != null) {
                    if (orderInfo!!.tenantAccountId != null) {
                        if (!orderInfo.tenantAccountId.equals(
                                tenantAccountConfig.tenantAccountID,
                                true
                            )
                        ) {
                            orderMobileOrderingConfig = null
                            orderInfo.mobileOrderingSponsorshipMenuId = null
                            orderInfo.mobileOrderingSponsorshipAppId = null
                            orderInfo.mobileOrderingSponsorshipVenueId = null
                            orderInfo.mobileOrderingInSeatSelectionFnBCopyText = null
                            orderInfo.mobileOrderingFnBSectionRowSeatLabel = null
                            orderInfo.mobileOrderingBrandingColor = null
                            orderInfo.pageDetails = null
                            orderInfo.walletSponsorshipImage = null
                            orderInfo.walletSponsorshipMenuId = null
                            orderInfo.accessPageDetails = null
                        }
                    }
                }
            }
        }

        // Fetch path. The progress screen is shown first and the sponsor bar image is reset.
        // orderInfo becomes the shared orderSaveInfo before the request because
        // getMobileOrderingConfig reads tenantAccountId from it; a null orderInfo therefore leads
        // straight to the failure callback.
        if (orderMobileOrderingConfig == null || orderMobileOrderingConfig?.tenantAccountConfig == null) {
            val intent = Intent(context, EmProgressActivity::class.java)
                .apply {
                   flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                }
            context!!.startActivity(intent)

            VenueWalletManager.getInstance(context!!)!!.sponsorBarImage = null
            getInstance(context)!!.orderSaveInfo = null
            getInstance(context)!!.orderSaveInfo = orderInfo
            getInstance(context)!!.getMobileOrderingConfig(object : OrderMobileOrderConfigNotifier{
                // A response that Gson cannot parse throws inside the try and is caught, and in
                // that case the caller's notifier receives no call. An exception thrown from
                // parseTenantConfig is caught the same way.
                override fun onMobileOrderConfigNotifierSuccess(response: String?) {
                    InitV2Utility.getInstance(context!!).hideProgress()
                    try {
                        orderMobileOrderingConfig = Gson().fromJson(response, OrderMobileOrderingConfig::class.java)
                        parseTenantConfig(orderInfo, mobileOrderingNotifier)
                    } catch (e: Exception) {
                    }
                }

                // A failed config load still reports success, so the caller opens its screen with
                // whatever orderInfo already holds.
                override fun onMobileOrderConfigNotifierFailure() {
                    InitV2Utility.getInstance(context!!).hideProgress()
                    mobileOrderingNotifier.orderMobileOrderingSuccess()
                }
            })

        } else {
            // Cached path: no network call and no progress screen; the cached config is applied
            // straight onto the new orderInfo.
            parseTenantConfig(orderInfo, mobileOrderingNotifier)
        }
    }

    /**
     * Copies tenant config fields onto orderInfo and the shared VenueWalletManager. Whichever
     * branch is taken, the mobile-ordering part ends by calling orderMobileOrderingSuccess once,
     * in some branches only after the sponsorship menu lookup completes.
     */
    private fun parseTenantConfig(
        orderInfo: OrderSaveInfo?,
        mobileOrderingNotifier: OrderMobileOrderingNotifier
    ) {

        if(!locationId.isNullOrEmpty()) {
            orderInfo!!.locationID = locationId
        }

        if (orderMobileOrderingConfig != null) {
            if(orderMobileOrderingConfig?.tenantAccountConfig != null){
                val tenantAccountConfig=orderMobileOrderingConfig!!.tenantAccountConfig!!
                // A branding colour set here is replaced further down in both branches of the
                // mobileOrderingConfigProperties check. The final value therefore comes from
                // mobileOrderingPrimaryBrandingColorBtn, or is null.
                if(tenantAccountConfig.primaryBrandingColor != null && tenantAccountConfig.primaryBrandingColor?.trim()?.isNotEmpty() == true){
                    orderInfo!!.mobileOrderingBrandingColor=
                        tenantAccountConfig.primaryBrandingColor
                }
                if(tenantAccountConfig.configFileURL!= null){
                    orderInfo!!.configFileURL= tenantAccountConfig.configFileURL
                }

                // A non-blank wallet sponsorship menu id is stored. Otherwise both the id and any
                // earlier wallet sponsorship image are cleared, so no image from another tenant
                // stays visible.
                if(tenantAccountConfig.myWalletConfigProperties != null && tenantAccountConfig.myWalletConfigProperties?.sponsorshipMenuId != null &&
                    tenantAccountConfig.myWalletConfigProperties?.sponsorshipMenuId?.trim()?.isNotEmpty() == true){
                    orderInfo!!.walletSponsorshipMenuId=
                        tenantAccountConfig.myWalletConfigProperties?.sponsorshipMenuId
                }else{
                    orderInfo!!.walletSponsorshipMenuId=null
                    orderInfo.walletSponsorshipImage=null
                }
                // Wallet display flags are written to VenueWalletManager, not orderInfo. When the
                // wallet properties are missing, the description and collapse flag fall back to
                // null and false.
                if (tenantAccountConfig.myWalletConfigProperties != null) {
                    VenueWalletManager.getInstance(context!!)!!
                        .collapseBenefitCard = tenantAccountConfig.myWalletConfigProperties!!.collapseBenefitCard
                    if (tenantAccountConfig.myWalletConfigProperties?.creditCardDescription != null && tenantAccountConfig.myWalletConfigProperties?.creditCardDescription?.isNotEmpty() == true) {
                        VenueWalletManager.getInstance(context!!)!!
                            .creditCardDescription = tenantAccountConfig.myWalletConfigProperties?.creditCardDescription
                    } else
                        VenueWalletManager.getInstance(context!!)!!
                            .creditCardDescription = null
                } else {
                    VenueWalletManager.getInstance(context!!)!!
                        .creditCardDescription = null
                    VenueWalletManager.getInstance(context!!)!!
                        .collapseBenefitCard = false
                }
                if(tenantAccountConfig.tenantAccountID != null){
                    orderInfo.tenantAccountId=
                        tenantAccountConfig.tenantAccountID
                }
                if(tenantAccountConfig.accessPageCopyText != null){
                    orderInfo.accessPageCopyText=
                        tenantAccountConfig.accessPageCopyText
                }
                if(tenantAccountConfig.accessPageBrandingImageUrl != null){
                    orderInfo.accessPageBrandingImageUrl=
                        tenantAccountConfig.accessPageBrandingImageUrl
                }

                // The loyalty settings are mirrored into both orderInfo and VenueWalletManager so
                // that code reading either one sees the same values.
                orderInfo.isLoyaltyIsEnabled= tenantAccountConfig.loyaltyIsEnabled
                VenueWalletManager.getInstance(context!!)!!
                    .isLoyaltyIsEnabled = tenantAccountConfig.loyaltyIsEnabled
                if(tenantAccountConfig.loyaltyIdentifier != null){
                    orderInfo.loyaltyIdentifier= tenantAccountConfig.loyaltyIdentifier
                    VenueWalletManager.getInstance(context!!)!!
                        .loyaltyIdentifier = tenantAccountConfig.loyaltyIdentifier
                }else{
                    VenueWalletManager.getInstance(context!!)!!
                        .loyaltyIdentifier = null
                }
                if(tenantAccountConfig.accessPageBrandingImageUrl != null){
                    orderInfo.accessPageBrandingImageUrl=
                        tenantAccountConfig.accessPageBrandingImageUrl
                }
                // accessPageDetails arrives as a JSON string and is parsed into
                // AccessPageDetailsResponse. When parsing fails or gives null, the previous
                // accessPageDetails value on orderInfo is kept.
                if(tenantAccountConfig.getAccessPageDetails()!= null && tenantAccountConfig.getAccessPageDetails()?.trim()?.isNotEmpty() == true){

                try{
                    val gson= Gson()
                    val results: AccessPageDetailsResponse? = gson.fromJson(tenantAccountConfig.getAccessPageDetails(), AccessPageDetailsResponse::class.java)
                    if(results != null){
                        orderInfo.accessPageDetails= results
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                }

                // orderInfo becomes the shared orderSaveInfo here. Later field updates in this
                // method change the same object, so they show through orderSaveInfo without
                // another assignment.
                getInstance(context)!!.orderSaveInfo = orderInfo


                if (tenantAccountConfig.mobileOrderingConfigProperties != null) {

                    val mobileOrderingConfigProperties =
                        tenantAccountConfig.mobileOrderingConfigProperties

                    if (mobileOrderingConfigProperties?.mobileOrderingSponsorshipMenuId != null) {
                        orderInfo.mobileOrderingSponsorshipMenuId =
                            mobileOrderingConfigProperties.mobileOrderingSponsorshipMenuId
                    } else
                        orderInfo.mobileOrderingSponsorshipMenuId = null

                    // Parsed with Integer.parseInt, so "30" gives 30 and a missing or empty value
                    // gives 0. A non-numeric value throws NumberFormatException out of this
                    // method.
                    if (mobileOrderingConfigProperties?.mobileOrderingExternalVerificationTimeOffset != null &&
                        mobileOrderingConfigProperties.mobileOrderingExternalVerificationTimeOffset?.isNotEmpty() == true
                    ) {
                        orderInfo.mobileOrderingExternalVerificationOffset = Integer.parseInt(mobileOrderingConfigProperties.mobileOrderingExternalVerificationTimeOffset)
                    }else
                        orderInfo.mobileOrderingExternalVerificationOffset = 0

                    if (mobileOrderingConfigProperties?.mobileOrderingSponsorshipAppId != null) {
                        orderInfo.mobileOrderingSponsorshipAppId =
                            mobileOrderingConfigProperties.mobileOrderingSponsorshipAppId
                    } else
                        orderInfo.mobileOrderingSponsorshipAppId = null
                    if (mobileOrderingConfigProperties?.mobileOrderingSponsorshipVenueId != null) {
                        orderInfo.mobileOrderingSponsorshipVenueId =
                            mobileOrderingConfigProperties.mobileOrderingSponsorshipVenueId
                    } else
                        orderInfo.mobileOrderingSponsorshipVenueId = null
                    if (mobileOrderingConfigProperties?.mobileOrderingInSeatSelectionFnBCopyText != null) {
                        orderInfo.mobileOrderingInSeatSelectionFnBCopyText =
                            mobileOrderingConfigProperties.mobileOrderingInSeatSelectionFnBCopyText
                    } else
                        orderInfo.mobileOrderingInSeatSelectionFnBCopyText = null
                    if (mobileOrderingConfigProperties?.mobileOrderingFnBSectionRowSeatLabel != null) {
                        orderInfo.mobileOrderingFnBSectionRowSeatLabel =
                            mobileOrderingConfigProperties.mobileOrderingFnBSectionRowSeatLabel
                    } else
                        orderInfo.mobileOrderingFnBSectionRowSeatLabel = null

                    if (mobileOrderingConfigProperties?.mobileOrderingPrimaryBrandingColorBtn != null &&
                        mobileOrderingConfigProperties.mobileOrderingPrimaryBrandingColorBtn?.trim()?.isNotEmpty() == true
                    ) {
                        orderInfo.mobileOrderingBrandingColor =
                            mobileOrderingConfigProperties.mobileOrderingPrimaryBrandingColorBtn
                    } else
                        orderInfo.mobileOrderingBrandingColor = null

                    if (mobileOrderingConfigProperties?.mobileOrderingPageDetails != null) {
                        val result_list =
                            mobileOrderingConfigProperties.mobileOrderingPageDetails
                        if (result_list != null) {
                            orderInfo.pageDetails = result_list
                        } else
                            orderInfo.pageDetails = null
                    } else {
                        orderInfo.pageDetails = null
                    }
                    if (mobileOrderingConfigProperties != null) {
                        orderInfo.isSmsPhoneNumberSupport =
                            mobileOrderingConfigProperties.mobileOrderingSmsPhoneNumberSupported
                    }
                    if (mobileOrderingConfigProperties != null) {
                        orderInfo.isSmsPhoneNumberRequried =
                            mobileOrderingConfigProperties.mobileOrderingSmsPhoneNumberRequired
                    }


                    // With a sponsorship menu id, success is reported only after the menu lookup
                    // ends; the lookup reports success on every outcome. Without an id, the
                    // sponsorship image is cleared and success is reported straight away.
                    if (mobileOrderingConfigProperties?.mobileOrderingSponsorshipMenuId != null &&
                        mobileOrderingConfigProperties.mobileOrderingSponsorshipMenuId?.isNotEmpty() == true
                    ) {
                        callContextualTileMenuAPI(
                            tenantAccountConfig.appId,
                            tenantAccountConfig.venueId,
                            mobileOrderingConfigProperties.mobileOrderingSponsorshipMenuId,
                            object : OrderMobileOrderingMenuNotifier {
                                override fun orderMobileOrderingMenuSuccess() {
                                    getInstance(context)!!.orderSaveInfo = orderInfo
                                    mobileOrderingNotifier.orderMobileOrderingSuccess()
                                }

                                override fun orderMobileOrderingMenuFailure() {
                                    getInstance(context)!!.orderSaveInfo = orderInfo
                                    mobileOrderingNotifier.orderMobileOrderingSuccess()
                                }
                            }, false
                        )
                    } else {
                        orderInfo.sponsorshipImage = null
                        getInstance(context)!!.orderSaveInfo = orderInfo
                        mobileOrderingNotifier.orderMobileOrderingSuccess()
                    }
                }else{
                    // Without mobile-ordering properties, the sponsorship, seat label, branding
                    // and page fields are cleared before success is reported.
                    orderInfo.mobileOrderingSponsorshipMenuId = null
                    orderInfo.mobileOrderingSponsorshipAppId = null
                    orderInfo.mobileOrderingSponsorshipVenueId = null
                    orderInfo.mobileOrderingInSeatSelectionFnBCopyText = null
                    orderInfo.mobileOrderingFnBSectionRowSeatLabel = null
                    orderInfo.mobileOrderingBrandingColor = null
                    orderInfo.pageDetails = null
                    mobileOrderingNotifier.orderMobileOrderingSuccess()
                }

                // The wallet sponsorship lookup is not tied to the caller's notifier.
                // walletSponsorshipImage can therefore be filled in after
                // orderMobileOrderingSuccess has already run and the next screen has started.
                if (tenantAccountConfig.myWalletConfigProperties != null && tenantAccountConfig.myWalletConfigProperties?.sponsorshipMenuId != null &&
                    tenantAccountConfig.myWalletConfigProperties?.sponsorshipMenuId?.isNotEmpty() == true) {

                            val myWalletConfigProperties=tenantAccountConfig.myWalletConfigProperties
                            callContextualTileMenuAPI(
                                tenantAccountConfig.appId,
                                tenantAccountConfig.venueId,
                                myWalletConfigProperties?.sponsorshipMenuId,
                                object : OrderMobileOrderingMenuNotifier {
                                    override fun orderMobileOrderingMenuSuccess() {
                                        getInstance(context)!!.orderSaveInfo = orderInfo
                                    }

                                    override fun orderMobileOrderingMenuFailure() {
                                    }
                                },true)

                }
            }else{
                // A config without tenantAccountConfig, or no config at all, still counts as
                // success, and orderInfo is left as it is.
                mobileOrderingNotifier.orderMobileOrderingSuccess()
            }
        } else {
            mobileOrderingNotifier.orderMobileOrderingSuccess()
        }
    }

    /**
     * Reads two sets of seat parameters: section/row/seat and sectionName/rowName/seatName. The
     * first branch in the when that matches decides the flow.
     */
    fun handleInSeatOrder(context: Context, link: Uri) {
        var locationID=link.getQueryParameter("location")
        val type= link.getQueryParameter("type")
        val provider= link.getQueryParameter("provider")
        val tenantID = link.getQueryParameter("tenantAccountId")
        val launch = link.getQueryParameter("launch")
        var sectionName= link.getQueryParameter("section")
        var rowName= link.getQueryParameter("row")
        var seatName= link.getQueryParameter("seat")
        var section= link.getQueryParameter("sectionName")
        var row= link.getQueryParameter("rowName")
        var seat= link.getQueryParameter("seatName")
        val ecomCustomMetadata =link.getQueryParameter("custom_metadata")
        this@EmvenueMobileOrderMaster.locationId = locationID
        getInstance(context)!!.isOrderScanFlow = false
        // Order of checks: launch=scan first, then section, then sectionName, and otherwise a
        // plain in-seat order with no seat.
        when {
            // Scan flow: writes into the shared orderSaveInfo and stores custom_metadata as
            // externalVendorId. It opens the location activity once the config step reports
            // success, and does not set isOrderScanFlow.
            launch != null && launch.equals("scan", true) -> {
                this@EmvenueMobileOrderMaster.locationId = locationID
                orderSaveInfo!!.locationID = locationID
                orderSaveInfo!!.tenantAccountId = tenantID
                getInstance(context)!!.externalVendorId = ecomCustomMetadata
                getInstance(context)!!.orderSaveInfo = orderSaveInfo
                callMobileOrderingConfig(orderSaveInfo, object : OrderMobileOrderingNotifier {
                    override fun orderMobileOrderingSuccess() {
                        val intent = Intent(context, MobileOrderingLocationActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }

                    override fun orderMobileOrderingFailure() {
                    }
                })
            }
            // Joins the available parts with "-". For example, section 112, row C and seat 7 give
            // "112-C-7", and section 112 with only seat 7 gives "112-7". displayOrder picks the
            // string up through selectedSeatDetails.
            sectionName != null ->{
                if((rowName != null) && (seatName !=null)) {
                    sectionName = "$sectionName-$rowName-$seatName"
                }else if((rowName != null)){
                    sectionName = "$sectionName-$rowName"
                }else if((seatName !=null)){
                    sectionName = "$sectionName-$seatName"
                }
                selectedSeatDetails=sectionName
                // The provider is passed as it appears in the link, unlike handleMobileOrder,
                // which lowercases it.
                openMobileOrder(locationID, tenantID, provider)
            }
            section!= null ->{
                if((row != null) && (seat !=null)) {
                    section = "$section-$row-$seat"
                }else if((row != null)){
                    section = "$section-$row"
                }else if((seat !=null)){
                    section = "$section-$seat"
                }
                selectedSeatDetails=section
                openMobileOrder(locationID, tenantID, provider)
            }
            else ->{
                openInSeatOrder(locationID, tenantID)
            }
        }
    }
    /**
     * Unlike displayOrder, this leaves provider, the saved seat detail and isOrderScanFlow
     * untouched, so a seat detail saved earlier stays in orderSaveInfo.
     */
    fun openInSeatOrder(locationID: String?, tenantAccountId: String?) {
        this.locationId = locationID
        orderSaveInfo!!.locationID = locationID
        orderSaveInfo!!.tenantAccountId = tenantAccountId
        getInstance(context)!!.orderSaveInfo = orderSaveInfo
        callMobileOrderingConfig(orderSaveInfo, object : OrderMobileOrderingNotifier {
            override fun orderMobileOrderingSuccess() {
                val intent = Intent(context, MobileOrderingLocationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context!!.startActivity(intent)
            }

            override fun orderMobileOrderingFailure() {
            }
        })
    }

    /**
     * The "type" query parameter is read into launch, and a null provider becomes "" before being
     * lowercased with the default locale. Parking links follow the scan path, links with
     * sectionName are resolved to seat ids, and all other links open the location flow, recording
     * vendorID when present.
     */
    fun handleMobileOrder(context: Context, deepLinkString: String, notifier: EmkitDeeplinkNotifier, link: Uri) {
        var locationId=link.getQueryParameter("location")
        val event= link.getQueryParameter("event")
        val launch= link.getQueryParameter("type")
        val provider= link.getQueryParameter("provider")
        val tagName= link.getQueryParameter("tagId")
        val title= link.getQueryParameter("title")
        val vendorId= link.getQueryParameter("vendorID")
        val section= link.getQueryParameter("sectionName")
        val native= link.getBooleanQueryParameter("native", false)
        val tenantAccountId= link.getQueryParameter("tenantAccountId")
        val inSeat= link.getQueryParameter("inseat")
        val ecomCustomMetadata =link.getQueryParameter("custom_metadata")
        var provider_txt= provider?:""
        provider_txt= provider_txt.lowercase(Locale.getDefault())
        if(launch != null && launch.equals("parking",true)) {
            this.locationId = locationId
            orderSaveInfo!!.locationID = locationId
            orderSaveInfo!!.tenantAccountId = tenantAccountId
            getInstance(context)!!.externalVendorId = ecomCustomMetadata
            getInstance(context)!!.orderSaveInfo = orderSaveInfo
            callMobileOrderingConfig(orderSaveInfo, object : OrderMobileOrderingNotifier {
                override fun orderMobileOrderingSuccess() {
                    val intent = Intent(context, MobileOrderingLocationActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }

                override fun orderMobileOrderingFailure() {
                }
            })
        }else if(section != null){
            orderSaveInfo!!.locationID = locationId
            orderSaveInfo!!.tenantAccountId = tenantAccountId
            getInstance(context)!!.orderSaveInfo = orderSaveInfo
            handleSeatFromDeeplink(deepLinkString)
        } else{
            if(vendorId != null){
                getInstance(context)!!.vendorId = vendorId
            }
            openMobileOrder(locationId, tenantAccountId, provider_txt)
        }
        // Reported for every branch, before any of the asynchronous config or seat work finishes,
        // and with no fragment.
        notifier.onSuccess(deepLinkString,null)
    }
    /**
     * Shows the progress screen and fetches the in-seat sections. When maps are present, the
     * response is cached and the link continues to fetchIdsForInSeatData. On an empty result or a
     * failure, the progress screen is hidden and no ordering deeplink is posted.
     */
    fun inSeatApi(text: String?, deeplinkURL: String) {
        //to showing progress
        val intent = Intent(context, EmProgressActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context!!.startActivity(intent)

        getInstance(context)!!.getInSeatSections(object : InSeatOrderSectionNotifier{
            override fun onSeatOrderSectionSuccess(response: InSeatSectionResponse?, traceId: String?) {
                InitV2Utility.getInstance(context!!).hideProgress()

                if (response?.maps != null && response.maps!!.isNotEmpty()) {
                    getInstance(context)!!.inSeatSectionResponse = response
                    fetchIdsForInSeatData(deeplinkURL)
                } else {
                    getInstance(context)!!.inSeatSectionResponse = null
                }
            }

            override fun onSeatOrderSectionFailure(traceId: String?) {
                InitV2Utility.getInstance(context!!).hideProgress()
                Logger.d("", "")
            }
        })

    }
    /**
     * Only "%20" is decoded, to a space; other percent escapes stay in the string.
     */
    private fun handleSeatFromDeeplink(deeplinkURL: String) {
        val deeplinkNewURL=deeplinkURL.replace("%20", " ")
        val dateTimeCheck= context!!.getSharedPreferences("scanTime", Context.MODE_PRIVATE).getString("scannedDateTime",null)
        var response= getInstance(context)!!.inSeatSectionResponse
        // Refetches when there is no cached map, no saved scan time, or the time reported by
        // OrderUtils.checkTimeDiff exceeds the order_data_saving_time resource. The new scan time
        // is saved before the fetch, so a failed fetch also restarts the timer.
        if ( (response == null) || (dateTimeCheck == null) || OrderUtils.checkTimeDiff(context!!) >  (context!!.resources.getInteger(R.integer.order_data_saving_time)) ) {
            val sharedPreferences = context!!.getSharedPreferences("scanTime", Context.MODE_PRIVATE).edit()
            sharedPreferences.putString("scannedDateTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                Date()
            ))
            sharedPreferences.apply()
            inSeatApi(deeplinkNewURL,deeplinkNewURL)
        } else{
            fetchIdsForInSeatData(deeplinkNewURL)
        }
    }

    /**
     * Turns section, row and seat names in the link into ids from the cached section map. It then
     * stores the joined ids as the selected section, and posts a rebuilt ordering deeplink on
     * EventBus for a subscriber to open.
     */
    private fun fetchIdsForInSeatData(deepLinkURL: String) {
        //to showing progress
        val intent = Intent(context, EmProgressActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context!!.startActivity(intent)
        // Query pairs are read only when the link contains exactly one "?". Within each pair, only
        // the first two "=" pieces count, so "a=b=c" maps a to b. Pairs without "=" are dropped,
        // and for a repeated key the last value wins.
        val deepLinkSplit: List<String> = deepLinkURL.split("?")
        val queryParam = HashMap<String, String>()
        if (deepLinkSplit.size == 2) {
            val unique_queryParam = deepLinkSplit[1].split("&");
            for (item in unique_queryParam) {
                val divideEqualSplit: List<String> = item.split("=")
                if(divideEqualSplit.size > 1){
                    queryParam[divideEqualSplit[0]] = divideEqualSplit[1]
                }
            }
        }
        var section_name = ""
        var row_name = ""
        var seat_name = ""
        // Keys are matched case-insensitively. A name missing from the link stays "", and the
        // lookups below then look for an entry with an empty name.
        for ((key, value) in queryParam) {
            if(key.equals("sectionName", true)){
                section_name = value
            }
            if(key.equals("rowName", true)){
                row_name = value
            }
            if(key.equals("seatName", true)){
                seat_name = value
            }
        }
        // Replace the section, row and seat names with their ids; the search stops at the first matching row
        val sectionRowSeatData =  getInstance(context)!!.inSeatSectionResponse
        if(sectionRowSeatData?.maps != null && sectionRowSeatData.maps!!.size > 0) {
            // Only the first map is searched, and sections whose rows or row seats are null throw
            // at the !!.
            val sections = sectionRowSeatData.maps!![0].sections
            if (sections != null) {
                sectionLoop@ for (sectionList in sections){
                    if (sectionList.sectionName.equals(section_name, true)) {
                        section_name = "${sectionList.sectionId}"
                        // A matching row marks the section as done even if no seat matches, so a
                        // seat name not in the map is passed on unchanged. For example, section
                        // 112 with id 45, row C with id 3 and seat 7 with id 99 turn into "45",
                        // "3" and "99".
                        var isMatchFound = false
                        for (rowsList in sectionList.rows!!){
                            if(rowsList.rowName.equals(row_name, true)) {
                                row_name = "${rowsList.rowId}"
                                var isSeatFound = false
                                for (seatList in rowsList.seats!!) {
                                    if(seatList.seatName.equals(seat_name, true)) {
                                        seat_name = "${seatList.seatId}"
                                        isSeatFound = true
                                        break
                                    }
                                }
                                isMatchFound = true
                                if(isSeatFound){
                                    break
                                }
                            }
                        }
                        if(isMatchFound){
                            break@sectionLoop
                        }
                    }
                }
            }
        }
        // Rebuilds the query from the HashMap, so pair order can differ from the incoming link.
        // The section, row and seat ids are also joined with "-", for example "45-3-99", to form
        // the selected section detail.
        var modifiedNewURL: String? = null
        var modifiedRowName: String? = null
        var modifiedSeatName: String? = null
        var sectionDataSave= ""
        for (entry in queryParam.entries) {
            if(entry.key.equals("sectionName", true)){
                entry.setValue(section_name)
                modifiedNewURL = section_name
            }
            if(entry.key.equals("rowName", true)){
                entry.setValue(row_name)
                modifiedRowName = row_name
            }
            if(entry.key.equals("seatName", true)){
                entry.setValue(seat_name)
                modifiedSeatName = seat_name
            }
            val keyValue = "${entry.key}=${entry.value}"
            sectionDataSave = if(!sectionDataSave.equals("", true)) "${sectionDataSave}&${keyValue}" else keyValue
        }
        modifiedNewURL = if (modifiedRowName != null && modifiedSeatName != null) {
            "${modifiedNewURL}-${modifiedRowName}-${modifiedSeatName}"
        } else if (modifiedRowName != null) {
            "${modifiedNewURL}-${modifiedRowName}"
        } else if (modifiedSeatName != null) {
            "${modifiedNewURL}-${modifiedSeatName}"
        } else {
            modifiedNewURL
        }
        val metaData = AppCustomData()
        metaData.selectedSectionDetail=modifiedNewURL
        VenueWalletManager.getInstance(context!!)!!
            .orderingAppCustomData = metaData

        // Marks the scan flow before posting, so the screen that handles the posted deeplink sees
        // isOrderScanFlow set to true.
        getInstance(context)!!.isOrderScanFlow = true // used for inseat deeplink
        InitV2Utility.getInstance(context!!).hideProgress()
        // The resource template is filled with the API key, and the rebuilt query is appended to
        // form the deeplink that is posted.
        val deeplinkScheme = String.format(
            context!!.getString(R.string.inseat_order_deepink_template),
            context!!.getString(R.string.emkitAPIKey)

        )
        val deeplinkUri="${deeplinkScheme}${sectionDataSave}"
        val orderingDeeplink= OrderingDeepLink()
        orderingDeeplink.deeplinkUrl=deeplinkUri
        EventBus.getDefault().post(orderingDeeplink)
    }


    fun openMobileOrder(locationID: String?, tenantAccountId: String?, provider: String?) {
        this.locationId = locationID
        displayOrder(locationID, tenantAccountId, provider)
    }
    /**
     * A pending selectedSeatDetails is used once: it is copied into orderSaveInfo, cleared here,
     * and switches on the scan flow, and getVendorList later queries by its section part.
     * selectedSeat is reset on both paths.
     */
    fun displayOrder(locationID: String?, tenantAccountId: String?, provider: String?) {
        this.locationId = locationID
        orderSaveInfo!!.locationID = locationID
        orderSaveInfo!!.tenantAccountId = tenantAccountId
        orderSaveInfo!!.provider = provider
        getInstance(context)!!.isOrderScanFlow = false
        if (selectedSeatDetails!= null && selectedSeatDetails?.isNotEmpty() == true) {
            orderSaveInfo!!.selectedSeatDetail = selectedSeatDetails
            orderSaveInfo!!.selectedSeat = null
            selectedSeatDetails = null
            getInstance(context)!!.isOrderScanFlow = true
        } else  {
            orderSaveInfo!!.selectedSeatDetail = null
            orderSaveInfo!!.selectedSeat = null
        }
        getInstance(context)!!.orderSaveInfo = orderSaveInfo
        callMobileOrderingConfig(orderSaveInfo, object : OrderMobileOrderingNotifier {
            override fun orderMobileOrderingSuccess() {
                val intent = Intent(context, MobileOrderingLocationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context!!.startActivity(intent)
            }

            override fun orderMobileOrderingFailure() {
            }
        })
    }

    /**
     * The three getMenuListById overloads differ only in which of app id, venue id and menu id
     * they forward; each builds its own service and needs a non-null notifier.
     */
    fun getMenuListById(menuId: String?, menuJson: String?, notifier: EcomMenuListNotifier?) {
        val services = MobileOrderingApiServices(context!!)
        services.getMenuListById(menuId, menuJson, notifier!!)
    }
    /**
     * Keys are compared case-insensitively against the two resource names; a null or unknown key
     * returns "".
     */
    fun getEmvenueItem(key: String?):String {
        if("emvenue_venue_id".equals(key,true)) {
            return  context!!.getString(R.string.emvenue_venue_id)
        }else if("emvenue_app_id".equals(key,true)) {
            return  context!!.getString(R.string.emvenue_app_id)
        } else {
            return ""
        }
    }

    fun getMenuListById(
        venueId: String?,
        menuId: String?,
        menuJson: String?,
        notifier: EcomMenuListNotifier?
    ) {
        val services = MobileOrderingApiServices(context!!)
        services.getMenuListById(venueId, menuId, menuJson, notifier!!)
    }

    fun getMenuListById(
        appId: String?,
        venueId: String?,
        menuId: String?,
        menuJson: String?,
        notifier: EcomMenuListNotifier?
    ) {
        val services = MobileOrderingApiServices(context!!)
        services.getMenuListById(appId, venueId, menuId, menuJson, notifier!!)
    }

    // Call the get all menu items API helps retrieve menu list based on user ID,places and menu ID
     fun getMenuListByID(menuJsonData: MenuJsonData?, appId:String?,
                         venueId: String?, menuId: String?, menuListNotifier: EcomMenuListNotifier) {
        val gson = Gson()
        val menuJson = gson.toJson(menuJsonData)
         var appvalue=appId
         var venue=venueId
         if(appId == null || appId.trim() ==""){
          appvalue   = context!!.resources.getString(R.string.emvenue_app_id)
         }
        if(venue == null  || venue.trim() ==""){
          venue   = context!!.resources.getString(R.string.emvenue_venue_id)
        }
        getMenuListById(appvalue, venue, menuId, menuJson, menuListNotifier)
    }

    /**
     * Only one sponsorship menu is cached, keyed by a case-insensitive menu id, and every outcome
     * reports success to menuIdNotifier. walletFlag chooses whether the first submenu's
     * selectedIcon2X goes to walletSponsorshipImage or sponsorshipImage. If mobile id M1 and
     * wallet id W1 are both looked up with W1 cached, M1 is fetched and then replaces the cache,
     * so W1 is fetched next time.
     */
    private fun callContextualTileMenuAPI(appId: String?, venueId: String?, menuid: String?,
                                          menuIdNotifier: OrderMobileOrderingMenuNotifier,
                                          walletFlag: Boolean) {
        val sponsorshipMenuResponse = getInstance(context)!!.sponsorshipMenuResponse
        val menuId = getInstance(context)!!.sponsorshipMenuId

        if (menuId != null && menuId.equals(menuid, true) && sponsorshipMenuResponse != null && sponsorshipMenuResponse.menuList != null) {
            var isMatchFound = false
            if (sponsorshipMenuResponse.menuList != null) {

                for (index: Int in sponsorshipMenuResponse.menuList!!.indices) {
                    if (sponsorshipMenuResponse.menuList!![index].menuId.equals(menuid, true)) {
                        isMatchFound = true
                        val orderSaveInfo = getInstance(context)!!.orderSaveInfo
                        if (sponsorshipMenuResponse.menuList!![index].subMenuList != null && sponsorshipMenuResponse.menuList!![index].subMenuList!!.isNotEmpty() && sponsorshipMenuResponse.menuList!![index].subMenuList!![0].selectedIcon2X != null) {
                            if (!walletFlag) {
                                orderSaveInfo!!.sponsorshipImage =
                                    sponsorshipMenuResponse.menuList!![index].subMenuList!![0].selectedIcon2X
                            } else {
                                orderSaveInfo!!.walletSponsorshipImage =
                                    sponsorshipMenuResponse.menuList!![index].subMenuList!![0].selectedIcon2X
                            }
                        }
                        getInstance(context)!!.orderSaveInfo = orderSaveInfo
                        menuIdNotifier.orderMobileOrderingMenuSuccess()
                        break
                    }
                }
                // The cached menu list has no menu with this id, so no image is changed, but the
                // caller is still released.
                if (!isMatchFound) {
                    menuIdNotifier.orderMobileOrderingMenuSuccess()
                }
            }
        } else {
            getInstance(context)!!.contextualTileMenuAPI(
                appId,
                venueId,
                menuid,
                object : EcomMenuListNotifier {
                    override fun onMenuListSuccess(menuResponse: EcomMenuResponse?, traceIdMessage: String?) {
                        // The id and response are cached even when the response is null. A null
                        // menuList then fails the cache check above and causes a fresh fetch next
                        // time.
                        getInstance(context)!!.sponsorshipMenuId = menuid
                        getInstance(context)!!.sponsorshipMenuResponse = menuResponse
                        val orderSaveInfo = getInstance(context)!!.orderSaveInfo
                        val subMenuList = menuResponse?.menuList
                            ?.firstOrNull { it.menuId.equals(menuid, true) }?.subMenuList
                        if (subMenuList != null && subMenuList.isNotEmpty() && subMenuList[0].selectedIcon2X != null) {
                            if (!walletFlag) {
                                orderSaveInfo!!.sponsorshipImage = subMenuList[0].selectedIcon2X
                            } else {
                                orderSaveInfo!!.walletSponsorshipImage = subMenuList[0].selectedIcon2X
                            }
                        }
                        getInstance(context)!!.orderSaveInfo = orderSaveInfo
                        menuIdNotifier.orderMobileOrderingMenuSuccess()
                    }

                    override fun onMenuListFailure(traceIdMessage: String?) {
                        menuIdNotifier.orderMobileOrderingMenuSuccess()
                    }
                }
            )
        }
    }

    /**
     * Reads AppUserId from the EmvenueMaster preferences file and returns "" when the key has not
     * been saved.
     */
    fun getAppUserId(): String? {
        val appUserId = context!!.getSharedPreferences("EmvenueMaster", Context.MODE_PRIVATE).getString("AppUserId", "")
        return appUserId
    }


}
