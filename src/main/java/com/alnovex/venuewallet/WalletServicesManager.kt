/*
 * Prepares a user's wallet and supports checkout by talking to the venue servers through the
 * shared VenueWalletManager and identity singletons. Preparation runs as a chain of steps. An
 * access token is fetched, then fetched again in validateSessionData. The config is then taken
 * from the manager's cache or downloaded, and performConfigSuccess loads the wallet and turns its
 * credit cards, stored-value cards, added values and benefits into lists kept on the manager. Each
 * step reports its outcome through a CustomSwipeViewNotifier. Checkout helpers look up API paths
 * in the cached config: performCheckoutOfferings sets the item-level id, payWithDefault submits an
 * order, and showOrderDetails rewrites discount lines of the payment request. Only one instance
 * exists, created by getInstance with the first context it is given.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.core.IdentityCore
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.holder.PrepareWalletNotifier
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier
import com.alnovex.venuewallet.holder.WalletProxyNotifier
import com.alnovex.venuewallet.model.AppCustomData
import com.alnovex.venuewallet.model.BenefitCardData
import com.alnovex.venuewallet.model.BenefitCoupon
import com.alnovex.venuewallet.model.EcomPWAWalletData
import com.alnovex.venuewallet.model.EcommerceConfigData
import com.alnovex.venuewallet.model.EcommerceSvCardData
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance
import com.alnovex.venuewallet.model.EcommerceTagsList
import com.alnovex.venuewallet.model.EcommerceVZPayButtonStyle
import com.alnovex.venuewallet.model.EcommerceWalletCategory
import com.alnovex.venuewallet.model.EcommerceWalletImages
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.OfferingCardData
import com.alnovex.venuewallet.model.OfferingCategory
import com.alnovex.venuewallet.model.OfferingImage
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.notifiers.EcomCheckoutOfferingNotifier
import com.alnovex.venuewallet.notifiers.EcomPWAWalletNotifier
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier
import com.alnovex.venuewallet.notifiers.EcommercePayButtonNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSvCardBalanceNotifier
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener
import com.alnovex.venuewallet.utils.WalletApiService
import com.venuetize.utils.logs.Logger
import com.venuetize.utils.utils.VzCalendar
import java.util.TimeZone

/*

WalletServicesManager is an interface wrapper for the wallet features to communicate with the Venue servers.

 */

class WalletServicesManager private constructor(val context: Context?) :
    IdentityTokenNotifier, EcommerceWalletClickListener,
    EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier,
    EcommerceCouponCardNotifier {
    /**
     * Only showOrderDetails reads this. The first entry of its ccOperator list must equal
     * cardOperatorId for a card discount to be applied.
     */
    private var benefitOfferData: BenefitCardData? = null
    /**
     * This is the card payWithDefault pays with. Its id becomes the creditCard id in the order
     * body, and a null card or id makes payWithDefault do nothing.
     */
    private var defaultPayCardData: VenueWalletCardsData? = null
    var benefitsListData: ArrayList<BenefitCardData>? = null
    var defaultCardId: String? = null
    var defaultCardData1: VenueWalletCardsData? = null
    var mainCardsListTemp: ArrayList<VenueWalletCardsData>? = null
    /**
     * showOrderDetails parses this with toInt, so when set it has to hold a whole number, or that
     * call throws.
     */
    private var cardOperatorId: String? = null
    var isSplitEnable = false
    var svCardListTemp: ArrayList<VenueWalletCardsData>? = null

    /**
     * When this list is not empty, payWithDefault builds the request body that also has an
     * offerings field.
     */
    private var benefitApplicableList: ArrayList<String>? = null

    /**
     * processSessionData sets this to true. While it is true, callingCardsList keeps the fetched
     * list locally and displays it, and getSvCardBalance skips its follow-up cards request.
     */
    var isFirstTimeLoad = true
    /**
     * This is set by the balance failure callback, and nothing in this class sets it back to
     * false.
     */
    var isBalanceApiCallFailure = false
    var isBalanceApiCallSuccess = false
    /**
     * showOrderDetails sets this when it applies a card discount. While it stays true, later calls
     * skip removing the card line item, because nothing in this class clears it.
     */
    var discountFlag: Boolean = false
    private var splitFlag: Boolean = false
    var cartFlag: Boolean = false
    /**
     * Holds the last discount amount showOrderDetails wrote into a card line item, either the flat
     * amount or the computed percentage.
     */
    private var payDiscount : Double=0.0
    var ecommerceTagsLists: ArrayList<EcommerceTagsList>? = null
    var svCardList: ArrayList<VenueWalletCardsData>? = null
    var mainCardsList: ArrayList<VenueWalletCardsData>? = null
    private var cardName: String? = null
    var categoryList: ArrayList<VenueWalletCardsData?>? = null
    var tmBenefitsList: ArrayList<VenueWalletCardsData?>? = null
    var walletCategories: ArrayList<EcommerceWalletCategory?>? = null
    var userExternalId: String? = null
    private var bannerCardsList: ArrayList<BenefitCardData>? = null
    var configResponse: EcommerceConfigData? = null
    var configResponseTemp: EcommerceConfigData? = null
    var benefitsCouponList: ArrayList<BenefitCardData?>? = null
    var couponList: ArrayList<VenueWalletCardsData?>? = null
    private var cardId: String? = null
    var benefitsList: ArrayList<VenueWalletCardsData?>? = null
    var ecommerceWalletCategory: EcommerceWalletCategory? = null
    var cardsPromoList: ArrayList<BenefitCardData>? = null
    var userTierId: String? = null
    var svCard: ArrayList<VenueWalletCardsData>? = null
    var paymentRequest: EmvPaymentRequest? = null
    var emvPaymentRequest: EmvPaymentRequest? = null
    /**
     * payWithDefault builds this before it asks for a token, and the token callback reads it when
     * sending the order.
     */
    private var requestBody = ""
    var svCardBalances: ArrayList<EcommerceSvCardPlayerBalance>? = null
    /**
     * An empty string means no credit card is selected. selectedCard(String, Boolean) is the only
     * method here that writes it.
     */
    private var selectedCreditCard = ""
    /**
     * Ids are appended without a duplicate check, so selecting the same card twice stores it
     * twice.
     */
    private val selectedSVCardList = ArrayList<String?>()
    var appCustomData: AppCustomData? = null
    var isActivityFreshLaunch = false

    private fun getDefaultCardData(): VenueWalletCardsData? {
        return defaultPayCardData
    }

    /**
     * Sets the card that payWithDefault uses. Passing null turns payWithDefault into a no-op.
     */
    fun setDefaultCardData(defaultCardData: VenueWalletCardsData?) {
        defaultPayCardData = defaultCardData
    }

    /**
     * Starts preparing the wallet without reporting the result to the caller. The only visible
     * side effect of a failure is the manager's isAPICallHappening flag being cleared when no
     * token can be obtained.
     */
    fun callWalletAPI() {
        if (context == null) {
            return
        }
        // A new IdentityCore is built from the context on each call rather than kept on the
        // instance.
        val core: IdentityCore = IdentityConfig.buildIdentityCore(context)
        Logger.e("WalletServiceManager", "Call from callWalletAPI()")
        core.getAccessToken(object : IdentityTokenNotifier {
            override fun onSuccess(accessToken: String?) {
                Logger.e("WalletServiceManager", "callWalletAPI() got the token")
                // A token failure met later inside validateSessionData reaches only these empty
                // callbacks, so it is silently dropped.
                validateSessionData(object : CustomSwipeViewNotifier {
                    override fun customSwipeViewNotifierSuccess() {}

                    override fun customSwipeViewNotifierFailure() {}
                })
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                // Clears the manager's in-progress flag so another preparation can start. The !!
                // throws if the manager's getInstance returns null.
                VenueWalletManager.getInstance(context)!!.isAPICallHappening = false
            }
        })
    }

    /**
     * Same chain as the no-argument overload, but outcomes reach the PrepareWalletNotifier. A
     * missing context reports an error at once. A config refresh-token failure in
     * callingConfigData calls neither notifier method.
     */
    fun callWalletAPI(notifier: PrepareWalletNotifier) {
        if (context == null) {
            notifier.onWalletPrepareError()
            return
        }
        val core: IdentityCore = IdentityConfig.buildIdentityCore(context)
        Logger.e("WalletServiceManager", "Call from callWalletAPI()")
        core.getAccessToken(object : IdentityTokenNotifier {
            override fun onSuccess(accessToken: String?) {
                Logger.e("WalletServiceManager", "callWalletAPI() got the token")
                validateSessionData(object : CustomSwipeViewNotifier {
                    override fun customSwipeViewNotifierSuccess() {
                        notifier.onWalletPrepareSuccess()
                    }

                    override fun customSwipeViewNotifierFailure() {
                        notifier.onWalletPrepareError()
                    }
                })
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                VenueWalletManager.getInstance(context)!!.isAPICallHappening = false
                // The in-progress flag is cleared before the error is reported, so a caller that
                // retries from onWalletPrepareError is not blocked by it.
                notifier.onWalletPrepareError()
            }
        })
    }

    /**
     * Only the swipe-button style starts the token and wallet load. Any other style value does
     * nothing here, and the outcome of the load is not passed back.
     */
    fun getDefaultPayButton(
        vzPayStyle: Int,
        vzPayButtonAction: Int,
        vzpayButtonNotifier: EcommercePayButtonNotifier
    ) {
        if (vzPayStyle == EcommerceVZPayButtonStyle.SWIPEBUTTON.value) {
            callingAccessToken(object : CustomSwipeViewNotifier {
                override fun customSwipeViewNotifierSuccess() {}

                override fun customSwipeViewNotifierFailure() {}
            })
        }
    }

    /**
     * Fetches an auth header from VenuetizeIdentityManager, not IdentityCore, and only then
     * continues to validateSessionData, which fetches a token again.
     */
    private fun callingAccessToken(notifier: CustomSwipeViewNotifier) {
        if (context == null) {
            return
        }
        // If the auth header cannot be fetched, the notifier hears of the failure.
        VenuetizeIdentityManager.getInstance(context)!!.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(accessToken: String?) {
                validateSessionData(notifier)
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) = notifier.customSwipeViewNotifierFailure()
        })
    }

    /**
     * With no context nothing happens and the notifier is not called. When the token cannot be
     * fetched, the notifier hears of the failure.
     */
    private fun validateSessionData(notifier: CustomSwipeViewNotifier) {
        if (context != null) {
            val core: IdentityCore = IdentityConfig.buildIdentityCore(context)
            Logger.e("WalletServiceManager", "Call from validateSessionData()")
            core.getAccessToken(object : IdentityTokenNotifier {
                override fun onSuccess(accessToken: String?) {
                    Logger.e("WalletServiceManager", "validateSessionData() got the token")
                    // The token itself is not passed on; later requests go through the manager and
                    // fetch credentials themselves.
                    processWalletAPI(notifier)
                }

                override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) = notifier.customSwipeViewNotifierFailure()
            })
        }
    }

    private fun processWalletAPI(notifier: CustomSwipeViewNotifier) {
        // The context!! here throws if the instance was built with a null context.
        // validateSessionData only reaches this point when context is non-null.
        VenueWalletManager.getInstance(context!!)!!.configResponse
        processSessionData(notifier)
    }

    private fun processSessionData(notifier: CustomSwipeViewNotifier) {
        // Resetting these flags marks the coming loads as a first load, which callingCardsList and
        // getSvCardBalance check.
        isFirstTimeLoad = true
        isActivityFreshLaunch = true
        // A config already held by the manager is reused, so only the wallet data is downloaded
        // again. Without a cached config it is fetched first, and that fetch then calls
        // performConfigSuccess.
        if (VenueWalletManager.getInstance(context!!)!!.configResponse != null) {
            performConfigSuccess(VenueWalletManager.getInstance(context)!!.configResponse, notifier)
            defaultPay
        } else {
            callingConfigData(notifier)
        }
    }

    fun managePayWithCashLayout() {
        if (configResponse != null) {
            if (configResponse!!.configDict != null) {
                configResponse!!.configDict!!.settings
            }
        }
    }

    private fun setSvcardBalance(notifier: CustomSwipeViewNotifier) {
        // Hands the private splitFlag field, not a parameter, to displayCardList along with the
        // notifier.
        displayCardList(splitFlag, notifier)
    }

    /**
     * Fetches the card list through the manager. A successful list is always stored on the
     * manager, but it is copied to mainCardsList and displayed only during a first load.
     */
    fun callingCardsList(notifier: CustomSwipeViewNotifier) {
        if (context != null) {
            VenueWalletManager.getInstance(context)!!.getWalletCards(context, object : VenueWalletCardsListNotifier {
                override fun onCardsListSuccess(list: ArrayList<VenueWalletCardsData>?, traceIdMessage: String) {
                    if (context == null) {
                        return
                    }
                    VenueWalletManager.getInstance(context)!!.mainCardsList = list
                    if (isFirstTimeLoad) {
                        mainCardsList = list
                        displayCardList(splitFlag, notifier)
                    }
                }

                override fun onCardsListFailure(traceIdMessage: String) {
                    if (context == null) {
                        return
                    }
                    // A failure retries the whole session validation only on a first load when
                    // svCard holds at least one card. In every other case the failure is dropped
                    // and the notifier is not called.
                    if (isFirstTimeLoad && svCard != null) {
                        if (svCard!!.size > 0) {
                            // The manager's list is cleared before the retry so stale cards are
                            // not shown while the retry runs.
                            VenueWalletManager.getInstance(context)!!.mainCardsList = null
                            validateSessionData(notifier)
                        }
                    }
                }

                override fun getRefreshTokenFailure(response: String?, traceIdMessage: String) {}
            })
        }
    }

    /**
     * Requests stored-value balances for userExternalId. Both outcomes end by refreshing what is
     * displayed, either directly or through callingCardsList.
     */
    private fun getSvCardBalance(notifier: CustomSwipeViewNotifier) {
        VenueWalletManager.getInstance(context!!)!!.getSvCardBalance(userExternalId, object : EcommerceSvCardBalanceNotifier {
            override fun onSvCardBalanceSuccess(balance: EcommerceSvCardData?, traceIdMessage: String) {
                Gson().toJson(balance)
                isBalanceApiCallSuccess = true
                if (context != null) {
                    // An empty list replaces a missing or empty response only when svCard is null.
                    // Example: svCard null with playerBalances empty stores an empty list, while
                    // svCard set with playerBalances null stores null. balance!! throws if the
                    // response object itself is null.
                    if (svCard == null && (balance!!.playerBalances == null || balance.playerBalances!!.size == 0)) {
                        svCardBalances = ArrayList()
                        VenueWalletManager.getInstance(context)!!.svCardBalances = svCardBalances
                    } else {
                        VenueWalletManager.getInstance(context)!!.svCardBalances = balance!!.playerBalances
                    }
                    // Local fields are re-read from the manager, so they point at the same list
                    // objects the manager holds.
                    svCardList = VenueWalletManager.getInstance(context)!!.svCardList
                    svCardBalances = VenueWalletManager.getInstance(context)!!.svCardBalances
                    setSvcardBalance(notifier)
                    // Once the first load is over, balance refreshes are followed by a fresh card
                    // list request.
                    if (!isFirstTimeLoad) {
                        callingCardsList(notifier)
                    }
                }
            }

            override fun onSvCardBalanceFailure(traceIdMessage: String) {
                if (context == null) {
                    return
                }
                // On failure the balances become an empty list. The card list is still requested,
                // so cards show without balances.
                isBalanceApiCallFailure = true
                svCardBalances = ArrayList()
                // svCardList!! throws if no card list has been loaded yet.
                for (i in 0 until svCardList!!.size) {
                    if (svCardList!![i]!!.type != null) {
                        // Type codes are compared as text, ignoring case. The type field was
                        // filled with "" + type in performConfigSuccess, so a missing type reads
                        // "null" and never matches.
                        if (svCardList!![i]!!.type.equals("4", true) || svCardList!![i]!!.type.equals("1", true)) {
                            val data = svCardList!![i]!!
                            data.balance = svCardList!![i]!!.balance
                            // The external id is cleared on the card objects inside svCardList.
                            // Every other holder of those same objects sees the change.
                            data.externalId = null
                        }
                    }
                }
                VenueWalletManager.getInstance(context)!!.svCardBalances = svCardBalances
                callingCardsList(notifier)
            }
        })
    }

    /**
     * Rewrites the card discount line of paymentRequest. A discount applies only when the
     * benefit's first ccOperator equals the selected card's operator id. A flat discount is used
     * when it is above zero; otherwise a positive percentage is used.
     */
    fun showOrderDetails() {
        if (EmkitInitMaster.getInstance(context!!)!!.getAppearanceConfig() != null) {
            EmkitInitMaster.getInstance(context)!!.getAppearanceConfig()
        }
        if (paymentRequest != null) {
            if (benefitOfferData != null && benefitOfferData!!.ccOperator != null && cardOperatorId != null) {
                // This throws if cardOperatorId is not a whole number or if ccOperator is empty.
                if (benefitOfferData!!.ccOperator!![0] == cardOperatorId!!.toInt()) {
                    // Each item whose title matches the card line resource, ignoring case, gets
                    // the flat amount as its amount. Example: a flat discount of 5.0 sets every
                    // matching item to 5.0.
                    if (benefitOfferData!!.flatDiscountAmount > 0.0) {
                        payDiscount = benefitOfferData!!.flatDiscountAmount
                        if (paymentRequest!!.emvPaymentSummary != null) {
                            if (paymentRequest!!.emvPaymentSummary.paymentItems != null) {
                                if (paymentRequest!!.emvPaymentSummary.paymentItems!!.size > 0) {
                                    for (item in paymentRequest!!.emvPaymentSummary.paymentItems!!) {
                                        if (item.itemTitle.equals(
                                                context.resources.getString(R.string.venue_wallet_master_card_line_item),
                                                true
                                            )
                                        ) {
                                            item.amount = payDiscount
                                            discountFlag = true
                                        }
                                    }
                                }
                            }
                        }
                    } else if (benefitOfferData!!.percentDiscountAmount != null) {
                        if (benefitOfferData!!.percentDiscountAmount!!.toDouble() > 0.0) {
                            // The percentage is truncated to a whole number before use, so 12.5
                            // becomes 12.
                            val percent = benefitOfferData!!.percentDiscountAmount!!.toDouble().toInt()
                            if (paymentRequest!!.emvPaymentSummary != null) {
                                if (paymentRequest!!.emvPaymentSummary.paymentItems != null) {
                                    if (paymentRequest!!.emvPaymentSummary.paymentItems!!.size > 0) {
                                        for (item in paymentRequest!!.emvPaymentSummary.paymentItems!!) {
                                            if (item.itemTitle.equals(
                                                    context.resources.getString(R.string.venue_wallet_master_card_line_item),
                                                    true
                                                )
                                            ) {
                                                // For each card line item, the subtotal is searched
                                                // across all items. If several subtotal items exist,
                                                // the last one decides the amount.
                                                for (subTotalItem in paymentRequest!!.emvPaymentSummary.paymentItems!!) {
                                                    if (subTotalItem.itemTitle.equals(
                                                            context.resources.getString(R.string.venue_wallet_sub_total_line_item),
                                                            true
                                                        )
                                                    ) {
                                                        // Example: a subtotal of 80.0 with a 12 percent
                                                        // benefit gives 80.0 * 12 / 100 = 9.6. The card
                                                        // line's amount becomes 9.6, and its title becomes
                                                        // the benefit name when one is set.
                                                        payDiscount = subTotalItem.amount!! * percent / 100
                                                        item.amount = payDiscount
                                                        if (benefitOfferData!!.name != null) {
                                                            item.itemTitle = benefitOfferData!!.name
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Unlike the flat branch, this sets the flag whether or not a card
                            // line item or subtotal was found.
                            discountFlag = true
                        }
                    }
                }
            }
            // Runs when no discount has been applied in this call or any earlier one, since
            // discountFlag is never cleared here.
            if (!discountFlag && paymentRequest != null) {
                // Removes the card discount line item from the payment request
                val request = paymentRequest
                if (request != null && request.emvPaymentSummary != null
                    && request.emvPaymentSummary.paymentItems != null
                ) {
                    // Removing through the iterator allows deleting items during the traversal
                    // without a ConcurrentModificationException.
                    val iterator = request.emvPaymentSummary.paymentItems!!.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item != null && item.itemTitle != null && item.itemTitle.equals(
                                context.resources.getString(R.string.venue_wallet_master_card_line_item),
                                true
                            )
                        ) {
                            iterator.remove()
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads the wallet config, caches it on the manager, and then loads wallet data through
     * performConfigSuccess. Both outcomes clear the manager's in-progress flag. A refresh-token
     * failure leaves the notifier uncalled.
     */
    fun callingConfigData(notifier: CustomSwipeViewNotifier) {
        if (context == null) {
            return
        }
        VenueWalletManager.getInstance(context)!!.getEcommerceWalletConfigData(context, object : EcommerceConfigDataNotifier {
            override fun onConfigDataSuccess(configRes: EcommerceConfigData?, traceIdMessage: String) {
                VenueWalletManager.getInstance(context)!!.isAPICallHappening = false
                defaultPay
                if (context == null) {
                    return
                }
                if (context != null) {
                    // The result is stored even when it is null, which replaces any config cached
                    // before.
                    VenueWalletManager.getInstance(context)!!.configResponse = configRes
                    if (configRes != null && configRes.configDict != null) {
                        if (configRes.configDict!!.appearance != null) {
                            val appearance = configRes.configDict!!.appearance!!
                            // The first appearance named Default, ignoring case, sets the
                            // manager's primary color. The loop stops there even when that entry
                            // has no color, so later Default entries are ignored.
                            for (i in 0 until appearance.size) {
                                if (appearance[i] != null) {
                                    if (appearance[i]!!.name != null) {
                                        if (appearance[i]!!.name.equals("Default", true)) {
                                            if (appearance[i]!!.primaryColor != null) {
                                                VenueWalletManager.getInstance(context)!!.configPrimaryColor =
                                                    appearance[i]!!.primaryColor
                                            }
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // With a null config or configDict, performConfigSuccess does nothing, so the
                // notifier never hears back in that case.
                performConfigSuccess(configRes, notifier)
            }

            override fun onConfigDataFailure(traceIdMessage: String) {
                if (context == null) {
                    return
                }
                // The failure is reported before the in-progress flag is cleared, so a retry made
                // inside the notifier still sees the flag set.
                notifier.customSwipeViewNotifierFailure()
                VenueWalletManager.getInstance(context)!!.isAPICallHappening = false
            }

            override fun onRefreshTokenFailure(response: String?, traceIdMessage: String) {
                if (context == null) {
                    return
                }
                VenueWalletManager.getInstance(context)!!.isAPICallHappening = false
            }
        })
    }

    /**
     * Loads wallet data and rebuilds the manager's card and benefit lists from it. It runs only
     * when the config and configDict are present, and otherwise returns without calling the
     * notifier. Success is reported after all lists are stored.
     */
    private fun performConfigSuccess(configRes: EcommerceConfigData?, notifier: CustomSwipeViewNotifier?) {
        if (configRes != null && configRes.configDict != null) {
            VenueWalletManager.getInstance(context!!)!!.getWalletData(object : EcomPWAWalletNotifier {
                override fun onPWAWalletSuccess(ecomPWAWalletData: EcomPWAWalletData?, traceIdMessage: String) {
                    Gson().toJson(ecomPWAWalletData)
                    Logger.d("")
                    // A response without a wallet object is reported as a failure, and no list is
                    // changed.
                    if (ecomPWAWalletData != null && ecomPWAWalletData.wallet != null) {
                        // A missing transfer card id keeps the previous value, while transferType
                        // is always overwritten, even with null.
                        if (ecomPWAWalletData.wallet!!.defaultCardIdForTransfer != null) {
                            VenueWalletManager.getInstance(context)!!.defaultCardIdForTransfer =
                                ecomPWAWalletData.wallet!!.defaultCardIdForTransfer
                        }
                        VenueWalletManager.getInstance(context)!!.transferType = ecomPWAWalletData.wallet!!.transferType

                        val creditCards = ecomPWAWalletData.wallet!!.creditCards
                        // Numeric fields are turned into text with "" +, so expMonth 7 becomes "7"
                        // and a null becomes the text "null". No credit cards yields an empty
                        // list, not null.
                        if (creditCards != null && creditCards.items != null && creditCards.items!!.size > 0) {
                            val list = ArrayList<VenueWalletCardsData>()
                            for (i in 0 until creditCards.items!!.size) {
                                val data = VenueWalletCardsData()
                                data.id = "" + creditCards.items!![i].id
                                data.expMonth = "" + creditCards.items!![i].expMonth
                                data.expYear = "" + creditCards.items!![i].expYear
                                data.last4 = creditCards.items!![i].last4
                                data.firstName = creditCards.items!![i].firstName
                                data.lastName = creditCards.items!![i].lastName
                                data.operator = "" + creditCards.items!![i].operator
                                data.operatorName = creditCards.items!![i].operatorName
                                data.cardImage = creditCards.items!![i].cardImage
                                list.add(data)
                            }
                            VenueWalletManager.getInstance(context)!!.mainCardsList = list
                        } else {
                            VenueWalletManager.getInstance(context)!!.mainCardsList = ArrayList()
                        }

                        val svCards = ecomPWAWalletData.wallet!!.svCards
                        if (svCards != null && svCards.items != null && svCards.items!!.size > 0) {
                            val list = ArrayList<VenueWalletCardsData>()
                            for (i in 0 until svCards.items!!.size) {
                                val data = VenueWalletCardsData()
                                data.id = "" + svCards.items!![i].id
                                data.startDate = svCards.items!![i].startDate
                                data.expiryDate = svCards.items!![i].expiryDate
                                // Empty start and expiry dates are stored as null, so readers only
                                // need to check for null.
                                if (svCards.items!![i].startDate != null) {
                                    if (svCards.items!![i].startDate!!.isEmpty()) {
                                        data.startDate = null
                                    }
                                }
                                if (svCards.items!![i].expiryDate != null) {
                                    if (svCards.items!![i].expiryDate!!.isEmpty()) {
                                        data.expiryDate = null
                                    }
                                }
                                data.externalId = svCards.items!![i].externalId
                                if (data.externalId != null) {
                                    if (data.externalId!!.trim { it <= ' ' }.isNotEmpty()) {
                                        if (svCards.items!![i].balance != null) {
                                            if (svCards.items!![i].balance!!.toDouble() <= 0.0) {
                                                data.balance = null
                                            } else {
                                                data.balance = svCards.items!![i].balance
                                            }
                                        } else {
                                            data.balance = svCards.items!![i].balance
                                        }
                                    } else {
                                        data.balance = svCards.items!![i].balance
                                    }
                                } else {
                                    data.balance = svCards.items!![i].balance
                                }
                                // "" + turns a missing type or name into the text "null". The
                                // balance failure handler compares this type with "1" and "4".
                                data.type = "" + svCards.items!![i].type
                                data.name = "" + svCards.items!![i].name
                                data.shortDescription = svCards.items!![i].shortDescription
                                // Only sizes that are present are copied. The other sizes keep the
                                // defaults of a new EcommerceWalletImages.
                                if (svCards.items!![i].image != null) {
                                    val image = svCards.items!![i].image
                                    val images = EcommerceWalletImages()
                                    if (image!!.largeX1 != null) {
                                        images.largex1 = image.largeX1
                                    }
                                    if (image.largeX2 != null) {
                                        images.largex2 = image.largeX2
                                    }
                                    if (image.largeX3 != null) {
                                        images.largex3 = image.largeX3
                                    }
                                    if (image.smallX1 != null) {
                                        images.smallx1 = image.smallX1
                                    }
                                    if (image.smallX2 != null) {
                                        images.smallx2 = image.smallX2
                                    }
                                    if (image.smallX3 != null) {
                                        images.smallx3 = image.smallX3
                                    }
                                    data.image = images
                                }
                                try {
                                    if (svCards.items != null && svCards.items!![i] != null) {
                                        Logger.d("")
                                    }
                                    if (svCards.items!![i]?.svs != null) {
                                        Logger.d("")
                                    }
                                    // A card with child svs becomes a grouping card. Its id is
                                    // replaced by the comma-joined child ids, so svIds 11, 12 and
                                    // 13 give "11,12,13", and a null svId appears as "null".
                                    if (svCards.items != null && svCards.items!![i] != null && svCards.items!![i]?.svs != null) {
                                        if (svCards.items!![i]?.svs?.size!! > 0) {
                                            data.isGroupingSVCard = true
                                            // Comma separated ids of the grouped SV cards
                                            var groupingIds = ""
                                            for (j in 0 until svCards.items!![i].svs!!.size) {
                                                groupingIds = if (j == 0) {
                                                    "" + svCards.items!![i].svs!![j]?.svId
                                                } else {
                                                    groupingIds + "," + svCards.items!![i].svs!![j]?.svId
                                                }
                                            }
                                            if (svCards.items!![i].balance != null) {
                                                if (svCards.items!![i].balance!!.isNotEmpty()) {
                                                    // If this parse throws, the catch below also skips
                                                    // the groupingCardId, id and count that follow,
                                                    // while isGroupingSVCard stays true.
                                                    data.groupingBalance = svCards.items!![i].balance!!.toDouble()
                                                }
                                            }
                                            data.groupingCardId = groupingIds
                                            data.id = groupingIds
                                            data.groupingCount = svCards.items!![i].svs!!.size
                                        }
                                    }
                                } catch (e: Exception) {
                                    Logger.d("")
                                }
                                data.isAvailableForSvProductPurchase = svCards.items!![i].isAvailableForSvProductPurchase
                                try {
                                    list.add(data)
                                } catch (e: Exception) {
                                    Logger.d("")
                                }
                            }
                            // When the wallet has stored-value cards, this list replaces the
                            // manager's. A wallet without any stores an empty list.
                            if (list.size > 0) {
                                VenueWalletManager.getInstance(context)!!.svCardList = list
                            }
                        } else {
                            VenueWalletManager.getInstance(context)!!.svCardList = ArrayList()
                        }

                        // Collects the added-value discounts and, further down, the promo-value
                        // benefits. It becomes the manager's benefitsCouponList when it is not
                        // empty.
                        val list = ArrayList<BenefitCardData>()
                        val addedValues = ecomPWAWalletData.wallet!!.addedValues
                        if (addedValues != null && addedValues.items != null) {
                            if (addedValues.items!!.size > 0) {
                                // A single try covers the whole loop. A null discounts list or a
                                // non-numeric offering id stops the remaining items from being
                                // added, but entries already added are kept.
                                try {
                                    for (i in 0 until addedValues.items!!.size) {
                                        // One BenefitCardData is made per discount, so an item
                                        // with three discounts yields three entries that share the
                                        // same offering data.
                                        for (j in 0 until addedValues.items!![i].discounts!!.size) {
                                            val data = BenefitCardData()
                                            data.id = addedValues.items!![i].discounts!![j].id
                                            data.name = "" + addedValues.items!![i].discounts!![j].name
                                            data.discountType = addedValues.items!![i].discounts!![j].discountType
                                            data.percentDiscountAmount =
                                                addedValues.items!![i].discounts!![j].percentDiscountAmount
                                            data.startDate = addedValues.items!![i].discounts!![j].startDate
                                            data.expDate = "" + addedValues.items!![i].discounts!![j].expDate
                                            data.isShareable = addedValues.items!![i].discounts!![j].isShareable
                                            data.balance = addedValues.items!![i].discounts!![j].balance
                                            data.sharingLimit = addedValues.items!![i].discounts!![j].sharingLimit
                                            if (addedValues.items!![i].discounts!![j].coupons != null) {
                                                if (addedValues.items!![i].discounts!![j].coupons!!.size > 0) {
                                                    val coupons = object : TypeToken<ArrayList<BenefitCoupon>>() {}
                                                    // The coupons are copied into a BenefitCoupon list
                                                    // by serializing them to JSON with Gson and parsing
                                                    // that back. A missing or empty list becomes an
                                                    // empty list, never null.
                                                    data.coupons = Gson().fromJson(
                                                        Gson().toJson(addedValues.items!![i].discounts!![j].coupons),
                                                        coupons.type
                                                    )
                                                }
                                            }
                                            if (addedValues.items!![i].discounts!![j].coupons == null
                                                || addedValues.items!![i].discounts!![j].coupons!!.size == 0
                                            ) {
                                                data.coupons = ArrayList()
                                            }
                                            if (addedValues.items!![i].offering != null) {
                                                val offeringCardData = OfferingCardData()
                                                offeringCardData.id = addedValues.items!![i].offering!!.id!!.toInt()
                                                if (addedValues.items!![i].offering!!.category != null) {
                                                    offeringCardData.categoryName =
                                                        addedValues.items!![i].offering!!.category!!.name
                                                }
                                                // Added-value offerings take the discount's name,
                                                // while the benefits branch below takes the
                                                // offering's own name.
                                                offeringCardData.name = "" + addedValues.items!![i].discounts!![j].name
                                                offeringCardData.category = Gson().fromJson(
                                                    Gson().toJson(addedValues.items!![i].offering!!.category),
                                                    OfferingCategory::class.java
                                                )
                                                offeringCardData.description = addedValues.items!![i].offering!!.description
                                                offeringCardData.image = Gson().fromJson(
                                                    Gson().toJson(addedValues.items!![i].offering!!.image),
                                                    OfferingImage::class.java
                                                )
                                                data.offeringCard = offeringCardData
                                            }
                                            list.add(data)
                                        }
                                    }
                                } catch (e: Exception) {
                                    Logger.d("")
                                }
                            }
                        }

                        // There is no try here, so a null discounts list or a non-numeric offering
                        // id throws out of onPWAWalletSuccess before the notifier is called.
                        val benefits = ecomPWAWalletData.wallet!!.benefits
                        if (benefits != null && benefits.items != null) {
                            if (benefits.items!!.size > 0) {
                                val benefitsCardList = ArrayList<BenefitCardData>()
                                for (i in 0 until benefits.items!!.size) {
                                    for (j in 0 until benefits.items!![i].discounts!!.size) {
                                        val data = BenefitCardData()
                                        data.id = benefits.items!![i].discounts!![j].id
                                        data.name = "" + benefits.items!![i].discounts!![j].name
                                        data.discountType = benefits.items!![i].discounts!![j].discountType
                                        data.percentDiscountAmount = benefits.items!![i].discounts!![j].percentDiscountAmount
                                        data.startDate = benefits.items!![i].discounts!![j].startDate
                                        data.expDate = "" + benefits.items!![i].discounts!![j].expDate
                                        data.isShareable = benefits.items!![i].discounts!![j].isShareable
                                        data.sharingLimit = benefits.items!![i].discounts!![j].sharingLimit
                                        var isPromoValue = false
                                        if (benefits.items!![i].offering != null) {
                                            val offeringCardData = OfferingCardData()
                                            offeringCardData.id = benefits.items!![i].offering!!.id!!.toInt()
                                            if (benefits.items!![i].offering!!.category != null) {
                                                offeringCardData.categoryName = benefits.items!![i].offering!!.category!!.name
                                            }
                                            offeringCardData.name = benefits.items!![i].offering!!.name
                                            offeringCardData.category = Gson().fromJson(
                                                Gson().toJson(benefits.items!![i].offering!!.category),
                                                OfferingCategory::class.java
                                            )
                                            offeringCardData.description = benefits.items!![i].offering!!.description
                                            offeringCardData.image = Gson().fromJson(
                                                Gson().toJson(benefits.items!![i].offering!!.image),
                                                OfferingImage::class.java
                                            )
                                            // Promo value benefits with a percent discount are listed with the coupons
                                            if (offeringCardData.category != null) {
                                                // A benefit whose offering category is PROMOVALUE,
                                                // ignoring case, with a percent above zero is moved
                                                // to the coupon list. It gets an empty coupons list
                                                // and the discount name. Example: a PROMOVALUE
                                                // benefit with percent "0" stays in benefitsList.
                                                if (offeringCardData.category!!.name.equals("PROMOVALUE", true)) {
                                                    if (benefits.items!![i].discounts!![j].percentDiscountAmount != null) {
                                                        if (benefits.items!![i].discounts!![j].percentDiscountAmount!!.toFloat() > 0.0) {
                                                            offeringCardData.name = "" + benefits.items!![i].discounts!![j].name
                                                            isPromoValue = true
                                                        }
                                                    }
                                                }
                                            }
                                            data.offeringCard = offeringCardData
                                        }
                                        if (!isPromoValue) {
                                            benefitsCardList.add(data)
                                        } else {
                                            data.coupons = ArrayList()
                                            list.add(data)
                                        }
                                    }
                                }
                                // The manager's list is replaced only when at least one benefit
                                // was built. An empty result keeps whatever list it held before,
                                // and the same holds for benefitsCouponList below.
                                if (benefitsCardList.size > 0) {
                                    VenueWalletManager.getInstance(context)!!.benefitsList = benefitsCardList
                                }
                            }
                        }
                        if (list.size > 0) {
                            VenueWalletManager.getInstance(context)!!.benefitsCouponList = list
                        }
                        notifier?.customSwipeViewNotifierSuccess()
                    } else {
                        notifier?.customSwipeViewNotifierFailure()
                    }
                }

                override fun onPWAWalletFailure(errorMessage: String?, traceIdMessage: String) {
                    notifier?.customSwipeViewNotifierFailure()
                }
            })
        }
    }

    override fun onFailure() {
        // Sets the manager's static closeType to 1, with no other effect.
        VenueWalletManager.closeType = 1
    }

    /**
     * Saves the token in the "VenueWallet" shared preferences under the key spelled "AcessToken",
     * in mode 0. commit writes synchronously, and its result is ignored.
     */
    override fun onSuccess(accessToken: String?) {
        if (context == null) {
            return
        }
        val editor = context.getSharedPreferences("VenueWallet", 0).edit()
        editor.putString("AcessToken", accessToken)
        editor.commit()
    }

    fun selectedCard(cardID: String, isSelected: Boolean) {
        // Deselecting clears the choice whichever id is passed. Example: selecting card A and then
        // deselecting card B leaves nothing selected.
        selectedCreditCard = if (!isSelected) "" else cardID
    }

    fun selectedSVCard(cardID: String, isSelected: Boolean) {
        if (isSelected) {
            selectedSVCardList.add(cardID)
        } else {
            // remove drops only the first matching entry, so a card added twice stays selected
            // once.
            selectedSVCardList.remove(cardID)
        }
    }

    /**
     * Clears the local lists in place before dropping them. svCardList and svCardBalances may be
     * the manager's own list objects, since getSvCardBalance copies those references, so the
     * manager's lists can end up empty too. The manager's configResponse is not touched.
     */
    fun clearCacheCardData() {
        if (configResponse != null) {
            configResponse = null
        }
        if (svCardListTemp != null) {
            svCardListTemp!!.clear()
            svCardListTemp = null
        }
        if (svCardBalances != null) {
            svCardBalances!!.clear()
            svCardBalances = null
        }
        if (mainCardsListTemp != null) {
            mainCardsListTemp!!.clear()
            mainCardsListTemp = null
        }
        if (mainCardsList != null) {
            mainCardsList!!.clear()
            mainCardsList = null
        }
        if (svCardList != null) {
            svCardList!!.clear()
            svCardList = null
        }
        if (benefitsList != null) {
            benefitsList!!.clear()
            benefitsList = null
        }
        if (svCardBalances != null) {
            svCardBalances!!.clear()
            svCardBalances = null
        }
        if (ecommerceTagsLists != null) {
            ecommerceTagsLists!!.clear()
            ecommerceTagsLists = null
        }
        if (configResponse != null) {
            configResponse = null
        }
        if (mainCardsListTemp != null) {
            mainCardsListTemp!!.clear()
            mainCardsListTemp = null
        }
        if (svCardListTemp != null) {
            svCardListTemp!!.clear()
            svCardListTemp = null
        }
        if (configResponseTemp != null) {
            configResponseTemp = null
        }
    }

    /**
     * Submits an order paid with the default card. A card without an id does nothing, and a null
     * configResponse makes the token callback throw.
     */
    fun payWithDefault(cartID: String?, locationId: String?, notifier: EcommerceWalletAuthorizePayNotifier?) {
        if (getDefaultCardData() != null) {
            if (getDefaultCardData()!!.id != null) {
                // Example: card id "42" without applicable benefits gives a body whose creditCard
                // id is "42" and whose tip is 0.0. The first form adds an offerings array between
                // the two.
                requestBody = if (benefitApplicableList != null && benefitApplicableList!!.size > 0) {
                    val offerings = arrayOf<String>()
                    "{\n    \"creditCard\": {\n        \"id\": \"" + getDefaultCardData()!!.id +
                            "\"\n    },\n \"offerings\":" + Gson().toJson(offerings) + ",\n    \"tip\":0.0\n   \n}"
                } else {
                    "{\n    \"creditCard\": {\n        \"id\": \"" + getDefaultCardData()!!.id +
                            "\"\n    },\n    \"tip\":0.0\n   \n}"
                }
                VenuetizeIdentityManager.getInstance(context!!)!!.getAuthToken(object : IdentityTokenNotifier {
                    override fun onSuccess(accessToken: String?) {
                        // If appSpecificAPI lists an order-submit entry, its path is used. If it
                        // lists entries but none match, the method returns without sending
                        // anything or calling the notifier. A missing configDict or appSpecificAPI
                        // sends the order with a null path.
                        if (configResponse!!.configDict != null) {
                            if (configResponse!!.configDict!!.appSpecificAPI != null) {
                                for (api in configResponse!!.configDict!!.appSpecificAPI!!) {
                                    if (api.api != null && api.api.equals(
                                            context.getString(R.string.ecommerce_pwa_order_submit),
                                            true
                                        )
                                    ) {
                                        WalletApiService(context).checkoutCompleteOrder(
                                            api.apiPath, accessToken, requestBody, cartID, locationId, notifier!!
                                        )
                                        return
                                    }
                                }
                                return
                            }
                        }
                        WalletApiService(context).checkoutCompleteOrder(
                            null, accessToken, requestBody, cartID, locationId, notifier!!
                        )
                    }

                    // On token failure, no order is sent and the notifier hears of the failure.
                    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                        notifier?.onPayFailure("", traceIdMessage)
                    }
                })
            }
        }
    }

    private val defaultPay: Unit
        get() = Unit

    /**
     * Finds the item-level benefit for a point of sale. Every path that does not throw ends with
     * exactly one call to the notifier, and every failure path sets the manager's itemLevelId to
     * null.
     */
    fun performCheckoutOfferings(posID: String?, checkoutOfferingNotifier: EcomCheckoutOfferingNotifier) {
        // The local config is refreshed from the manager first, so a prior clearCacheCardData does
        // not stop the lookup.
        configResponse = VenueWalletManager.getInstance(context!!)!!.configResponse
        var apiPath: String? = null
        if (configResponse != null) {
            if (configResponse!!.configDict != null) {
                if (configResponse!!.configDict!!.appSpecificAPI != null) {
                    val appSpecificAPI = configResponse!!.configDict!!.appSpecificAPI!!
                    for (api in appSpecificAPI) {
                        if (api.api != null && api.api.equals(
                                context.getString(R.string.ecommerce_offering_checkout_v2),
                                true
                            )
                        ) {
                            apiPath = api.apiPath
                            break
                        }
                    }
                    // The v2 checkout path is preferred. The older path is searched only when no
                    // v2 entry exists.
                    if (apiPath == null) {
                        for (api in appSpecificAPI) {
                            if (api.api != null && api.api.equals(
                                    context.getString(R.string.ecommerce_offering_checkout),
                                    true
                                )
                            ) {
                                apiPath = api.apiPath
                                break
                            }
                        }
                    }
                }
            }
        }
        if (apiPath != null) {
            VenueWalletManager.getInstance(context)!!.getBenefitsCards(context, apiPath, posID, object : EcommerceBenefitsCardListNotifier {
                override fun onEcommerceBenefitsListSuccess(cardsList: ArrayList<BenefitCardData>?, traceIdMessage: String) {
                    if (cardsList != null) {
                        var isItemLevelFound = false
                        for (i in 0 until cardsList.size) {
                            // A card without an offeringCard or category throws here. The first
                            // matching card that has at least one discount code wins, and the loop
                            // stops at it.
                            if (cardsList[i]!!.offeringCard!!.category!!.name.equals(
                                    context.resources.getString(R.string.ecomm_item_level_benefit),
                                    true
                                )
                            ) {
                                if (cardsList[i]!!.discountCodes != null) {
                                    if (cardsList[i]!!.discountCodes!!.size > 0) {
                                        VenueWalletManager.getInstance(context)!!.itemLevelId =
                                            "" + cardsList[i]!!.discountCodes!![0]
                                        checkoutOfferingNotifier.onCheckoutOfferingSuccess()
                                        isItemLevelFound = true
                                        break
                                    }
                                }
                            }
                        }
                        if (!isItemLevelFound) {
                            VenueWalletManager.getInstance(context)!!.itemLevelId = null
                            checkoutOfferingNotifier.onCheckoutOfferingFailure()
                        }
                        return
                    }
                    VenueWalletManager.getInstance(context)!!.itemLevelId = null
                    checkoutOfferingNotifier.onCheckoutOfferingFailure()
                }

                override fun onEcommerceBenefitsListFailure(traceIdMessage: String) {
                    VenueWalletManager.getInstance(context)!!.itemLevelId = null
                    checkoutOfferingNotifier.onCheckoutOfferingFailure()
                }

                override fun onRefreshTokenFailure(response: String?, traceIdMessage: String) {
                    VenueWalletManager.getInstance(context)!!.itemLevelId = null
                    checkoutOfferingNotifier.onCheckoutOfferingFailure()
                }
            })
        } else {
            VenueWalletManager.getInstance(context)!!.itemLevelId = null
            checkoutOfferingNotifier.onCheckoutOfferingFailure()
        }
    }

    private fun performBenefitAction(cardsList: ArrayList<BenefitCardData>?) {}

    fun displayCardList(splitFlag: Boolean, notifier: CustomSwipeViewNotifier?) {}

    /**
     * Token callbacks sent to this object directly are ignored; the flows above use their own
     * anonymous notifiers.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {}

    override fun onSuccess() {}

    override fun onWalletItemClick(ecomWalletCardsData: VenueWalletCardsData?, position: Int, type: String?) {}

    fun processTMAddedValue(cardsList: ArrayList<BenefitCardData>?) {}

    /**
     * The listener versions of selectedCard and selectedSVCard do nothing; only the two-argument
     * methods above record a selection.
     */
    override fun selectedCard(cardID: String?, isSelected: Boolean, ecomWalletCardsData: VenueWalletCardsData?) {}

    override fun selectedCouponCard(cardID: String?, cardToken: String?, ecomWalletCardsData: VenueWalletCardsData?) {}

    override fun selectedOfferCard(cardID: String?, ecomWalletCardsData: VenueWalletCardsData?) {}

    override fun selectedSVCard(cardID: String?, isSelected: Boolean, ecomWalletCardsData: VenueWalletCardsData?) {}

    fun selectedSplitCouponCard(cardID: String?, isSelected: Boolean) {}

    override fun selectedSplitCouponCard(cardID: String?, isSelected: Boolean, ecomWalletCardsData: VenueWalletCardsData?) {}

    companion object {
        var walletServicesManager: WalletServicesManager? = null


        /**
         * Returns the single shared instance. The context from the first call is kept for the life
         * of the instance, and contexts passed later are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): WalletServicesManager? {
            if (walletServicesManager == null) {
                walletServicesManager = WalletServicesManager(context)
            }
            return walletServicesManager
        }

        /**
         * Builds a timestamp with second precision and a literal Z by passing this pattern and the
         * UTC zone to VzCalendar.toString.
         */
        val currentDate: String
            get() {
                val calendar = VzCalendar()
                val timeZone = TimeZone.getTimeZone("UTC")
                return calendar.toString("yyyy-MM-dd'T'HH:mm:ss'Z'", timeZone)
            }
    }
}
