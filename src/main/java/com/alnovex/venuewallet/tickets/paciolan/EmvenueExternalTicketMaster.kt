/*
 * Launches the ticket screens, keeps cart and ticket data in memory, stores patron info in
 * SharedPreferences, and builds guest checkout requests for the wallet. There is one shared
 * instance, and every method reads the companion's static context with !!, so getInstance must
 * first be called with a non-null context. Patron info is one Gson JSON string under "patronInfo"
 * in the private "emkit_info" preferences. saveSignInResponse and savePatronID write it;
 * getMyPatronId, firstTimeCartFlag and setFirstTimeFlag read it. Checkout runs from
 * getGuestCheckout to createCheckoutPayload, then createItem, then guestCheckout, which hands an
 * EmvPaymentRequest to VenueWalletManager.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.alnovex.initv2.EmProgressActivity
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.AppCustomData
import com.alnovex.venuewallet.model.AvailableDeliveryMethods
import com.alnovex.venuewallet.model.AvailablePaymentMethods
import com.alnovex.venuewallet.model.EmvOrderDetails
import com.alnovex.venuewallet.model.EmvOrderItem
import com.alnovex.venuewallet.model.EmvPaymentItem
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.EmvPaymentSummary
import com.alnovex.venuewallet.model.eMVOrderType
import com.alnovex.venuewallet.model.eMVPaymentItemType
import com.alnovex.venuewallet.model.paciolan.CheckoutAddress
import com.alnovex.venuewallet.model.paciolan.CheckoutCartPayload
import com.alnovex.venuewallet.model.paciolan.CheckoutDelivery
import com.alnovex.venuewallet.model.paciolan.CheckoutEmailAddress
import com.alnovex.venuewallet.model.paciolan.CheckoutItem
import com.alnovex.venuewallet.model.paciolan.CheckoutOrderItem
import com.alnovex.venuewallet.model.paciolan.CheckoutPatron
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload
import com.alnovex.venuewallet.model.paciolan.CheckoutPhoneNumber
import com.alnovex.venuewallet.model.paciolan.CheckoutSeats
import com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener
import com.alnovex.venuewallet.tickets.paciolan.holder.EmkitPaciolanInfo
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueBuyTicketsPayLoad
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartTicket
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpRegularEventsList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpSaveCart
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpmyTicketsList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTicketsListNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTransferCallApiNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpReceivedTransfersNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSignInNotifier
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpAPIService

import java.util.ArrayList
import java.util.UUID

import kotlin.jvm.JvmStatic

/**
 * Callers reach this class through getInstance, not the constructor, so its fields act as
 * process-wide state shared by the screens it launches.
 */
class EmvenueExternalTicketMaster {
    var emvenueTpSaveCart: EmvenueTpSaveCart? = null
    /**
     * Starts at -1 and is set back to -1 by clearDataCache; no other method here changes it.
     */
    var cartCount = -1
    /**
     * Raw cart JSON as given to saveCartInfo; cartInfo parses it again on each read.
     */
    var cartCacheResponse: String? = null
    /**
     * openPaciolanModule and a successful transfer lookup null this and appContext before starting
     * a screen; no method here sets them to a value.
     */
    var ticketsContext: Context? = null
    var appContext: Context? = null
    var isAppLoginFlag = false
    /**
     * Written only through setPaciolanListener; the checkout methods below take their own listener
     * argument and do not read this field.
     */
    var paciolanCheckoutListener: PaciolanCheckoutListener? = null
        private set
    /**
     * Kept by loginWithPaciolan so the sign-in screen can report back; nothing here calls it.
     */
    var emvenueSignInNotifier: EmvenueTpSignInNotifier? = null
    /**
     * Replaced only when a ticket fetch succeeds with a non-null myTickets, so a failed fetch
     * keeps the previous list.
     */
    var ticketsList: EmvenueTpmyTicketsList? = null
    var buyTicketsList: EmvenueTpRegularEventsList? = null

    var previousView: String? = null

    fun setPaciolanListener(paciolanListener: PaciolanCheckoutListener?) {
        this.paciolanCheckoutListener = paciolanListener
    }

    /**
     * A stored patron id means the user signed in before, so the tickets screen opens; with no id
     * the sign-in screen opens instead. NEW_TASK is needed because the shared context may be an
     * application context, and Android refuses to start an activity from a non-Activity context
     * without that flag.
     */
    fun openPaciolanModule() {
        val patronId = getMyPatronId()
        ticketsContext = null
        appContext = null
        if (patronId != null) {
            val intent = Intent(context, EmvenueTpTicketsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context!!.startActivity(intent)
        } else {
            val intent = Intent(context, EmvenueTpSigninActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context!!.startActivity(intent)
        }
    }

    /**
     * Stores the notifier before starting the sign-in screen, so the screen can find it through
     * this shared instance.
     */
    fun loginWithPaciolan(emvenueTpSignInNotifier: EmvenueTpSignInNotifier?) {
        emvenueSignInNotifier = emvenueTpSignInNotifier
        val intent = Intent(context, EmvenueTpSigninActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context!!.startActivity(intent)
    }

    /**
     * The "buyFrom" extra tells the shared buy screen which flow to show;
     * openPaciolanBuyParkingModule differs only in the value "parking".
     */
    fun openPaciolanBuyTicketsModule() {
        val intent = Intent(context, EmvenueTpBuyTicketsActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val bundle = Bundle()
        bundle.putString("buyFrom", "tickets")
        intent.putExtras(bundle)
        context!!.startActivity(intent)
    }

    fun openPaciolanBuyParkingModule() {
        val intent = Intent(context, EmvenueTpBuyTicketsActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val bundle = Bundle()
        bundle.putString("buyFrom", "parking")
        intent.putExtras(bundle)
        context!!.startActivity(intent)
    }

    /**
     * The type match ignores case: "parking" opens the parking flow, and "ticket" or "tickets"
     * opens the tickets flow. Any other type starts nothing. teamId is put into the extras even
     * when it is null.
     */
    fun openPaciolanBuyModule(type: String, teamId: String?) {
        if (type.equals("parking", ignoreCase = true)) {
            val intent = Intent(context, EmvenueTpBuyTicketsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val bundle = Bundle()
            bundle.putString("buyFrom", "parking")
            bundle.putString("teamId", teamId)
            intent.putExtras(bundle)
            context!!.startActivity(intent)
        } else if (type.equals("ticket", ignoreCase = true) || type.equals("tickets", ignoreCase = true)) {
            val intent = Intent(context, EmvenueTpBuyTicketsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val bundle = Bundle()
            bundle.putString("buyFrom", "tickets")
            bundle.putString("teamId", teamId)
            intent.putExtras(bundle)
            context!!.startActivity(intent)
        }
    }

    /**
     * Resets both cart caches, so cartInfo returns null until saveCartInfo is called again.
     */
    fun clearDataCache() {
        cartCount = -1
        cartCacheResponse = null
    }

    fun saveCartInfo(cartResponse: String?) {
        cartCacheResponse = cartResponse
    }

    /**
     * Parses cartCacheResponse with Gson on every access. Each read returns a new object, and
     * changes made to it are not written back to the cache. Returns null when nothing is cached.
     */
    val cartInfo: EmvenueTpCartTicket?
        get() {
            var emvenueTpCartTicket: EmvenueTpCartTicket? = null
            if (cartCacheResponse != null) {
                val cart = Gson().fromJson(
                    cartCacheResponse,
                    EmvenueTpCartTicket::class.java
                )
                emvenueTpCartTicket = cart
            }
            return emvenueTpCartTicket
        }

    /**
     * Shows the progress screen first, then asks the API service for the received transfer; both
     * callbacks hide the progress through InitV2Utility before doing anything else.
     */
    fun openTransferDetails(ticketId: String?) {
        val intent = Intent(context, EmProgressActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context!!.startActivity(intent)
        val mLPaciolan = EmvenueTpAPIService(context)
        mLPaciolan.receivedTransfers(ticketId, object : EmvenueTpReceivedTransfersNotifier {
            override fun onResponseSuccess(res: EmvenueTpMyTransfers?, traceIdMessage: String) {
                InitV2Utility.getInstance(context!!).hideProgress()
                ticketsContext = null
                appContext = null
                val intent = Intent(context, EmvenueTpTransferActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The transfer screen reads a JSON list plus a position, so the single result is
                // wrapped in a one-item list and position 0 points at it.
                val myTransferResultsList: ArrayList<EmvenueTpMyTransfers?> = ArrayList()
                myTransferResultsList.add(res)
                intent.putExtra("tickets_details", Gson().toJson(myTransferResultsList))
                intent.putExtra("clicked_position", 0) //postion
                intent.putExtra("transferId", ticketId)
                context!!.startActivity(intent)
            }

            // The error text is the not-found string followed by the service's trace id, which
            // helps match the failure with server logs.
            override fun onResponseFailure(errorMessage: String?, traceIdMessage: String) {
                InitV2Utility.getInstance(context!!).hideProgress()
                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                builder.setMessage(
                    context!!.getString(R.string.emvenue_tp_transfer_id_not_found)
                        .toString() + "\n" + traceIdMessage
                )
                val finalTraceIdMessage = traceIdMessage
                builder.setPositiveButton("OK") { dialog, which ->
                    dialog.dismiss()
                }
                val alertDialog = builder.create()
                // Once the dialog is shown, its message view is rebuilt: the main text stays at
                // normal size and the trace id is set to 0.88 of that size. The two parts are
                // joined by a space instead of the newline used in setMessage.
                alertDialog.setOnShowListener { dialogInterface ->
                    val text =
                        alertDialog.findViewById<TextView>(android.R.id.message)
                    if (text != null) {
                        val text1 = context!!.getString(R.string.emvenue_tp_transfer_id_not_found)
                        val spannableString = SpannableString(text1)
                        spannableString.setSpan(
                            RelativeSizeSpan(1f), 0, text1.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        val traceIdMessageString = SpannableString(finalTraceIdMessage)
                        traceIdMessageString.setSpan(
                            RelativeSizeSpan(0.88f), 0, finalTraceIdMessage.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text.setText(TextUtils.concat(spannableString, " ", traceIdMessageString))
                    }
                    val textViewTitle =
                        alertDialog.findViewById<TextView>(android.R.id.title)
                }
                // An AlertDialog needs an Activity window. Under any other context a long Toast
                // shows the same message. The context checked is the companion's context at
                // callback time, so a later getInstance call may already have replaced it.
                if (context is Activity) {
                    alertDialog.show()
                } else {
                    Toast.makeText(
                        context!!,
                        context!!.getString(R.string.emvenue_tp_transfer_id_not_found) + "\n" + traceIdMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    /**
     * Background refresh of ticketsList with no caller callback; failures are ignored. A null
     * patron id is passed on as is.
     */
    fun callMyTicketsListAPI() {
        val patronId = getMyPatronId()
        val mLPaciolan = EmvenueTpAPIService(context)
        mLPaciolan.getMyTicketsList(patronId, object : EmvenueTpMyTicketsListNotifier {
            override fun getMyTicketsListSuccess(res: EmvenueTpmyTicketsList?, traceIdMessage: String) {
                if (res != null && res.myTickets != null) {
                    ticketsList = res
                }
            }

            override fun getMyTicketsListFailure(errorMessage: String?, traceIdMessage: String) {}
        })
    }

    /**
     * Same fetch, but it also reports to the notifier. A success whose result or myTickets is null
     * calls neither notifier method.
     */
    fun callMyTicketsListAPI(emvenueTpMyTransferCallApiNotifier: EmvenueTpMyTransferCallApiNotifier) {
        val patronId = getMyPatronId()
        val mLPaciolan = EmvenueTpAPIService(context)
        mLPaciolan.getMyTicketsList(patronId, object : EmvenueTpMyTicketsListNotifier {
            override fun getMyTicketsListSuccess(res: EmvenueTpmyTicketsList?, traceIdMessage: String) {
                if (res != null && res.myTickets != null) {
                    ticketsList = res
                    emvenueTpMyTransferCallApiNotifier.emvenueMyTicketcallApiSuccess(res)
                }
            }

            override fun getMyTicketsListFailure(errorMessage: String?, traceIdMessage: String) {
                emvenueTpMyTransferCallApiNotifier.emvenueMyTicketcallApiFailure()
            }
        })
    }

    /**
     * Reads the stored patron JSON, changes only the flag, and saves the whole object back.
     * Without stored info, nothing is written.
     */
    fun setFirstTimeFlag(flag: Boolean) {
        val sharedPreferences =
            context!!.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val responseStr = sharedPreferences.getString("patronInfo", null)
        if (responseStr != null) {
            val emkitPaciolanInfo = Gson()
                .fromJson(responseStr, EmkitPaciolanInfo::class.java)
            emkitPaciolanInfo.isFirstTimeCartFlag = flag
            saveSignInResponse(emkitPaciolanInfo)
        }
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so
     * reads made right after this call see the new JSON.
     */
    fun saveSignInResponse(res: EmkitPaciolanInfo?) {
        val editor =
            context!!.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
        val responseJson = Gson().toJson(res)
        editor.putString("patronInfo", responseJson)
        editor.apply()
    }

    /**
     * Defaults to false when no patron info is stored.
     */
    val firstTimeCartFlag: Boolean
        get() {
            var flag = false
            val sharedPreferences =
                context!!.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
            val responseStr = sharedPreferences.getString("patronInfo", null)
            if (responseStr != null) {
                val emkitPaciolanInfo = Gson()
                    .fromJson(responseStr, EmkitPaciolanInfo::class.java)
                flag = emkitPaciolanInfo.isFirstTimeCartFlag
            }
            return flag
        }

    /**
     * Null means no patron info was saved; openPaciolanModule uses that null to pick the sign-in
     * screen.
     */
    fun getMyPatronId(): String? {
        var patronId: String? = null
        val sharedPreferences =
            context!!.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val responseStr = sharedPreferences.getString("patronInfo", null)
        if (responseStr != null) {
            val emkitPaciolanInfo = Gson()
                .fromJson(responseStr, EmkitPaciolanInfo::class.java)
            patronId = emkitPaciolanInfo.patronId
        }
        return patronId
    }

    /**
     * Key matching ignores case. Any other key, or a null key, returns an empty string.
     */
    fun getEmvenueItem(key: String?): String {
        var strValue = ""
        if ("emvenue_venue_id".equals(key, ignoreCase = true)) {
            strValue = context!!.getString(R.string.emvenue_venue_id)
        } else if ("emvenue_app_id".equals(key, ignoreCase = true)) {
            strValue = context!!.getString(R.string.emvenue_app_id)
        }
        return strValue
    }

    /**
     * The payment summary and the total are the cart's, from the checkout payload in `appCustomData`;
     * the fixed line items below stand only when no payload is given.
     */
    fun guestCheckout(appCustomData: AppCustomData?, seconds: Float, paciolanCheckoutListener: PaciolanCheckoutListener?) {
        // These six fixed items feed the summary only through the elvis fallback below; the list
        // is built on every call either way.
        val paymentItemList = ArrayList<EmvPaymentItem>()
        for (i in 0..5) {
            val paymentItem = EmvPaymentItem()
            when (i) {
                0 -> {
                    paymentItem.itemTitle = "Sub Total"
                    paymentItem.amount = 8.7
                    paymentItem.itemType = eMVPaymentItemType.CUSTOM.getValue()
                    paymentItemList.add(paymentItem)
                }
                1 -> {
                    paymentItem.itemTitle = "Tax"
                    paymentItem.amount = 1.1
                    paymentItem.itemType = eMVPaymentItemType.SALES_TAX.getValue()
                    paymentItemList.add(paymentItem)
                }
                2 -> {
                    paymentItem.itemTitle = "Discount"
                    paymentItem.amount = 0.5
                    paymentItem.isNegative = true
                    paymentItem.itemType = eMVPaymentItemType.DISCOUNT.getValue()
                    paymentItemList.add(paymentItem)
                }
                3 -> {
                    paymentItem.itemTitle = "Order Total"
                    paymentItem.amount = 50.0
                    paymentItem.itemType = eMVPaymentItemType.ORDERTOTAL.getValue()
                    paymentItemList.add(paymentItem)
                }
                4 -> {
                    paymentItem.itemTitle = "Master Card Discount"
                    paymentItem.amount = 2.0
                    paymentItem.itemType = eMVPaymentItemType.PROMODISCOUNT.getValue()
                    paymentItemList.add(paymentItem)
                }
                5 -> {
                    paymentItem.itemTitle = "Service Fee"
                    paymentItem.amount = 1.0
                    paymentItem.itemType = eMVPaymentItemType.SERVICE_CHARGE.getValue()
                    paymentItemList.add(paymentItem)
                }
            }
        }
        // Takes the summary that createItem built into the checkout payload when the whole chain
        // is non-null; otherwise it uses the fixed list.
        val paymentSummary = EmvPaymentSummary(appCustomData?.checkoutPayload?.items?.paymentSummary ?: paymentItemList)
        val timeStamp = "" + System.currentTimeMillis()
        val orderItemList = ArrayList<EmvOrderItem>()
        // Each call gets a new random UUID as the order id and an empty order item list. The total
        // comes from the payload, or 9.3 when the payload or its total is missing.
        val orderDetails = EmvOrderDetails(UUID.randomUUID().toString(),"","popeyes01797", 0, appCustomData?.checkoutPayload?.totalAmount ?: 9.3f, orderItemList , eMVOrderType.TICKET_ORDER.getValue())
        val emvPaymentRequest = EmvPaymentRequest(orderDetails, paymentSummary, null, appCustomData)
        // The safe call means no request is sent if the wallet manager's getInstance yields null.
        VenueWalletManager.getInstance(context!!)?.guestCheckout(emvPaymentRequest, seconds,paciolanCheckoutListener)
    }

    /**
     * Requires a non-null cartResponse and at least one delivery method, since the first method's
     * code is read without a check. Builds the cart payload, attaches it to a new AppCustomData,
     * and passes that to guestCheckout.
     */
    fun createCheckoutPayload(buyTicketsPayLoad: EmvenueBuyTicketsPayLoad,seconds:Int,paciolanCheckoutListener: PaciolanCheckoutListener?) {
        val appCustomData = AppCustomData()
        val cartList = buyTicketsPayLoad.cartResponse!!
        // Copies each payment method's code, name and type into the wallet's own model type. A
        // null list leaves the field on appCustomData unset.
        if (cartList.availablePaymentMethods != null) {
            val availablePaymentMethodsList = ArrayList<AvailablePaymentMethods>()
            for (i in cartList.availablePaymentMethods!!.indices) {
                val availablePaymentMethods = AvailablePaymentMethods()
                availablePaymentMethods.code = cartList.availablePaymentMethods!![i].code
                availablePaymentMethods.name = cartList.availablePaymentMethods!![i].name
                availablePaymentMethods.type = cartList.availablePaymentMethods!![i].type
                availablePaymentMethodsList.add(availablePaymentMethods)
            }
            appCustomData.availablePaymentMethods = availablePaymentMethodsList
        }
        if (cartList.availableDeliveryMethods != null) {
            val availableDeliveryMethodsArrayList = ArrayList<AvailableDeliveryMethods>()
            for (i in cartList.availableDeliveryMethods!!.indices) {
                val availableDeliveryMethods = AvailableDeliveryMethods()
                availableDeliveryMethods.code = cartList.availableDeliveryMethods!![i].code
                availableDeliveryMethods.name = cartList.availableDeliveryMethods!![i].name
                availableDeliveryMethods.type = cartList.availableDeliveryMethods!![i].type
                availableDeliveryMethodsArrayList.add(availableDeliveryMethods)
            }
            appCustomData.availableDeliveryMethods = availableDeliveryMethodsArrayList
        }
        appCustomData.lastModified = buyTicketsPayLoad.lastModified
        val checkoutCartPayload = CheckoutCartPayload()
        val checkoutPatron = CheckoutPatron()
        // A non-empty accountId sends only the account; with no account, the patron is described
        // by the first name, last name and email taken from the buy payload.
        if (buyTicketsPayLoad.accountId != null && buyTicketsPayLoad.accountId!!.length != 0) {
            checkoutPatron.account = buyTicketsPayLoad.accountId
        } else {
            checkoutPatron.account = null
        }
        if (buyTicketsPayLoad.accountId != null && buyTicketsPayLoad.accountId!!.length != 0) {
            checkoutPatron.address = null
        } else {
            val checkoutAddress = CheckoutAddress()
            checkoutAddress.type = null
            checkoutAddress.address1 = null
            checkoutAddress.address2 = null
            checkoutAddress.address3 = null
            checkoutAddress.address4 = null
            checkoutAddress.locality = null
            checkoutAddress.region = null
            checkoutAddress.postalCode = null
            checkoutAddress.countryCode = null
            checkoutPatron.address = null
        }
        checkoutPatron.companyName = null
        // Only the guest branch sets an email, using the payload's address with a null type.
        if (buyTicketsPayLoad.accountId != null && buyTicketsPayLoad.accountId!!.length != 0) {
            checkoutPatron.emailAddress = null
        } else {
            val checkoutEmailAddress = CheckoutEmailAddress()
            checkoutEmailAddress.address = buyTicketsPayLoad.emailAddress
            checkoutEmailAddress.type = null
            checkoutPatron.emailAddress = checkoutEmailAddress
        }
        if (buyTicketsPayLoad.accountId != null && buyTicketsPayLoad.accountId!!.length != 0) {
            checkoutPatron.firstName = null
        } else {
            checkoutPatron.firstName = buyTicketsPayLoad.firstName
        }
        checkoutPatron.organization = null
        if (buyTicketsPayLoad.accountId != null && buyTicketsPayLoad.accountId!!.length != 0) {
            checkoutPatron.lastName = null
        } else {
            checkoutPatron.lastName = buyTicketsPayLoad.lastName
        }
        checkoutPatron.middleInitial = null
        if (buyTicketsPayLoad.accountId != null && buyTicketsPayLoad.accountId!!.length != 0) {
            checkoutPatron.phoneNumber = null
        } else {
            val checkoutPhoneNumber = CheckoutPhoneNumber()
            checkoutPhoneNumber.type = null
            checkoutPhoneNumber.number = null
            checkoutPhoneNumber.formattedNumber = null
            checkoutPhoneNumber.countryCode = null
            checkoutPhoneNumber.extension = null
            checkoutPatron.phoneNumber = null
        }
        checkoutCartPayload.patron = checkoutPatron
        checkoutCartPayload.comments = null
        // The cart payload always carries exactly one tag, "DEFAULT".
        val tagsList = ArrayList<String>()
        tagsList.add("DEFAULT")
        checkoutCartPayload.tags = tagsList
        val checkoutDelivery = CheckoutDelivery()
        // The first listed delivery method is always chosen; a null list throws here, and so does
        // an empty one.
        checkoutDelivery.method = cartList.availableDeliveryMethods!![0].code
        checkoutDelivery.emailAddress = null
        checkoutDelivery.id = null
        checkoutCartPayload.delivery = checkoutDelivery
        checkoutCartPayload.userDefinedFields = ArrayList()
        val paymentsList = ArrayList<eMVPaciolanPayment>()
        val checkoutPayments = eMVPaciolanPayment()
        // A single payment entry carries the full cart value, so the cart is settled in one
        // payment.
        checkoutPayments.amount = cartList.value
        paymentsList.add(checkoutPayments)
        checkoutCartPayload.payments = paymentsList
        // String concatenation turns the cart id into text, including the value "null" if the id
        // is null.
        appCustomData.cartId = "" + cartList.iD
        val checkoutPayload = CheckoutPayload()
        checkoutPayload.pacPayload = checkoutCartPayload
        checkoutPayload.pointOfSale = 1
        checkoutPayload.pacCart = cartList.iD
        checkoutPayload.totalAmount = cartList.value
        checkoutPayload.pacCartTimeStamp = buyTicketsPayLoad.lastModified
        val cartListData = buyTicketsPayLoad.cartResponse!!
        checkoutPayload.orderIdentifier = cartListData.orderIdentifier
        // createItem builds the payment summary and order lines that guestCheckout later uses in
        // place of its fixed items.
        checkoutPayload.items = createItem(cartList)
        appCustomData.checkoutPayload = checkoutPayload
        guestCheckout(appCustomData,seconds.toFloat(), paciolanCheckoutListener)
    }

    fun getGuestCheckout(buyTicketsPayLoad: EmvenueBuyTicketsPayLoad,seconds: Int,paciolanCheckoutListener: PaciolanCheckoutListener?) {
        createCheckoutPayload(buyTicketsPayLoad,seconds,paciolanCheckoutListener)
    }

    /**
     * Subtotal is the sum of unitPrice times quantity, and service charge is the sum of
     * itemCharge.amount times quantity. For example, an offer at 25.0 with quantity 2 and charge
     * 3.0, plus one at 10.0 with quantity 1 and no charge, gives subtotal 60.0 and service charge
     * 6.0. Null offers are skipped in these sums.
     */
    fun createItem(cartList: EmvenueTpCartList?): CheckoutItem {
        var subTotal = 0.0
        var serviceCharge = 0.0

        for (j in cartList!!.offers!!.indices) {
            if (cartList.offers!![j] != null) {
                subTotal += (cartList.offers!![j].unitPrice * cartList.offers!![j].quantity).toDouble()
                if (cartList.offers!![j].itemCharge != null) {
                    serviceCharge += (cartList.offers!![j].itemCharge!!.amount * cartList.offers!![j].quantity).toDouble()
                }
            }
        }

        val paymentItemList = ArrayList<EmvPaymentItem>()
        // The loop runs five times, but only indices 0 to 3 have a case. The summary therefore
        // always holds four items: subtotal, tax, service charge and order total.
        for (i in 0..4) {
            val paymentItem = EmvPaymentItem()
            when (i) {
                0 -> {
                    paymentItem.itemTitle = context!!.getResources().getString(R.string.venue_wallet_sub_total_line_item)
                    paymentItem.amount = subTotal
                    paymentItem.itemType = eMVPaymentItemType.CUSTOM.getValue()
                    paymentItemList.add(paymentItem)
                }
                1 -> {
                    paymentItem.itemTitle = context!!.getResources().getString(R.string.venue_wallet_tax_line_item)
                    // Tax is always reported as 0.0 here.
                    paymentItem.amount = 0.0
                    paymentItem.itemType = eMVPaymentItemType.SALES_TAX.getValue()
                    paymentItemList.add(paymentItem)
                }
                2 -> {
                    paymentItem.itemTitle = context!!.getResources().getString(R.string.venue_wallet_service_charge_line_item)
                    paymentItem.amount = serviceCharge
                    paymentItem.itemType = eMVPaymentItemType.SERVICE_CHARGE.getValue()
                    paymentItemList.add(paymentItem)
                }
                3 -> {
                    paymentItem.itemTitle = context!!.getResources().getString(R.string.venue_wallet_order_total_line_item)
                    // The order total is the cart's own value, not subtotal plus service charge,
                    // so the two can differ.
                    paymentItem.amount = cartList.value.toDouble()
                    paymentItem.itemType = eMVPaymentItemType.ORDERTOTAL.getValue()
                    paymentItemList.add(paymentItem)
                }
            }
        }
        val checkoutItem = CheckoutItem()
        checkoutItem.paymentSummary = paymentItemList
        val checkoutOrderItemList = ArrayList<CheckoutOrderItem>()

        // Builds one order line per offer, priced at unitPrice times quantity. Each offer must
        // have a non-null event with a non-null seats list.
        for (j in cartList.offers!!.indices) {
            val checkoutOrderItem = CheckoutOrderItem()
            checkoutOrderItem.name = cartList.offers!![j].event!!.name
            checkoutOrderItem.price = cartList.offers!![j].unitPrice * cartList.offers!![j].quantity
            checkoutOrderItem.qty = cartList.offers!![j].quantity
            val seatsList = ArrayList<CheckoutSeats?>()
            // Copies each seat's row, seat, section, sequence and ticket id into the checkout seat
            // model.
            for (k in cartList.offers!![j].event!!.seats!!.indices) {
                val tpSeat = cartList.offers!![j].event!!.seats!![k]
                val seats = CheckoutSeats()
                seats.row = tpSeat.row
                seats.seat = tpSeat.seat
                seats.section = tpSeat.section
                seats.sequence = tpSeat.sequence
                seats.ticketID = tpSeat.ticketID
                seatsList.add(seats)
            }
            checkoutOrderItem.seat = seatsList
            checkoutOrderItemList.add(checkoutOrderItem)
        }
        checkoutItem.orderDetails = checkoutOrderItemList

        return checkoutItem
    }

    /**
     * Replaces the whole stored patron info with a new object holding only this id and an empty
     * email. Fields saved earlier, such as the first-time cart flag, return to their defaults.
     */
    fun savePatronID(patronID: String?) {
        val patronInfo = EmkitPaciolanInfo()
        patronInfo.patronEmail = ""
        patronInfo.patronId = patronID
        val editor =
            context!!.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
        val responseJson = Gson().toJson(patronInfo)
        editor.putString("patronInfo", responseJson)
        editor.apply()
    }

    /**
     * Holds the single instance and the context that every instance method uses.
     */
    companion object {
        var emvenueExternalTicketMaster: EmvenueExternalTicketMaster? = null
        var context: Context? = null

        /**
         * Each call replaces the shared context, even when the instance already exists, so all
         * methods and any pending API callbacks use the most recent caller's context. Passing null
         * makes later !! reads throw.
         */
        @JvmStatic
        fun getInstance(extcontext: Context?): EmvenueExternalTicketMaster? {
            context = extcontext
            if (emvenueExternalTicketMaster == null) {
                emvenueExternalTicketMaster = EmvenueExternalTicketMaster()
            }
            return emvenueExternalTicketMaster
        }

        /**
         * Setting cancelable false on both the builder and the dialog means only the OK button
         * closes it. Showing it needs an Activity context.
         */
        @JvmStatic
        fun createDialog(activity: Context?, msgTitle: String?, msgInfo: String?, dismiss: Boolean) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(msgInfo)
            builder.setCancelable(false)
            builder.setPositiveButton(
                "OK"
            ) { dialog, which -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.setTitle(msgTitle)
            dialog.setCancelable(false)
            dialog.show()
        }
    }
}
