/*
 * Routes a user to a sign-in screen once the mobile-ordering configuration has been fetched.
 * Creating the handler builds an order-save record from the one held by EmvenueMobileOrderMaster,
 * or from string resources if there is none, and then requests the configuration. On success, a
 * non-blank primary menuId in the access page's native options opens ExternalSigninActivity.
 * Otherwise a non-blank native login deeplink is opened, and failing that the registered sign-in
 * notifier gets a Forbidden failure. Both routes hide the progress indicator before they do
 * anything else.
 */
package com.alnovex.venuewallet.mobileordering.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.activity.ExternalSigninActivity
import com.alnovex.venuewallet.mobileordering.model.OrderMobileOrderingConfig
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo
import com.alnovex.venuewallet.mobileordering.model.Primary
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier

/**
 * The constructor starts the configuration request, so every new instance makes one call and later
 * launches one screen.
 */
class VZAccessPageHandler(private val context: Context) {

    private var orderMobileOrderingConfig: OrderMobileOrderingConfig? = null

    init {
        callConfigAPI()
    }

    /**
     * A saved record is reused as it is, with its tenant account id filled from resources only
     * when it is null. With no saved record, a new one takes both locationID and tenantAccountId
     * from resources.
     */
    fun callConfigAPI() {
        var orderSaveInfo = OrderSaveInfo()
        val savedOrderSaveInfo = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo
        if (savedOrderSaveInfo != null) {
            orderSaveInfo = savedOrderSaveInfo
            if (orderSaveInfo.tenantAccountId == null) {
                orderSaveInfo.tenantAccountId = context.resources.getString(R.string.tenantAccountID)
            }
        } else {
            orderSaveInfo.locationID = context.resources.getString(R.string.mobileOrderLocation)
            orderSaveInfo.tenantAccountId = context.resources.getString(R.string.tenantAccountID)
        }

        // The master gets the built record when it holds none, or when its own record still
        // reports a null tenant account id. A record that already has a tenant id is left in
        // place.
        if (EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo != null) {
            if (EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId == null) {
                EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo = orderSaveInfo
            }
        } else {
            EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo = orderSaveInfo
        }

        EmvenueMobileOrderMaster.getInstance(context)!!.callMobileOrderingConfig(orderSaveInfo, object :
            OrderMobileOrderingNotifier {
            override fun orderMobileOrderingSuccess() {
                // Reads the record from the master again instead of using the local one, and
                // checks each level of accessPageDetails.options.nativeOptions for null before
                // going further.
                val orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo
                if (orderSaveInfo != null && orderSaveInfo.accessPageDetails != null && orderSaveInfo.accessPageDetails!!.options != null && orderSaveInfo.accessPageDetails!!.options!!.nativeOptions != null) {
                    val nativeOptions = orderSaveInfo.accessPageDetails!!.options!!.nativeOptions!!
                    val primary: Primary? = nativeOptions.primary
                    val secondary = nativeOptions.secondary
                    // Trimming with it <= ' ' removes spaces and control characters, so a menuId
                    // of "  " counts as blank and leads to app sign-in, while " 12 " opens the
                    // gating screen.
                    if (primary != null && primary.menuId != null && primary.menuId!!.trim { it <= ' ' }.isNotEmpty()) {
                        displayGatingScreen()
                    } else {
                        displayAppSignin(orderSaveInfo)
                    }
                } else {
                    displayAppSignin(orderSaveInfo)
                }
            }

            // Passing null makes displayAppSignin skip the deeplink and go straight to the
            // notifier.
            override fun orderMobileOrderingFailure() {
                displayAppSignin(null)
            }
        })
    }

    /**
     * Opens the native login deeplink when one is set and not blank. Otherwise it reports a
     * Forbidden sign-in failure through the notifier.
     */
    private fun displayAppSignin(orderSaveInfo: OrderSaveInfo?) {
        InitV2Utility.getInstance(context).hideProgress()
        if (orderSaveInfo != null && orderSaveInfo.accessPageDetails != null && orderSaveInfo.accessPageDetails!!.options != null && orderSaveInfo.accessPageDetails!!.options!!.nativeOptions != null && orderSaveInfo.accessPageDetails!!.options!!.nativeOptions!!.nativeAppLoginPageDeeplink != null && orderSaveInfo.accessPageDetails!!.options!!.nativeOptions!!.nativeAppLoginPageDeeplink!!.trim { it <= ' ' }.isNotEmpty()) {
            val nativeAppLoginPageDeeplink = orderSaveInfo.accessPageDetails!!.options!!.nativeOptions!!.nativeAppLoginPageDeeplink
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(nativeAppLoginPageDeeplink)
            // A context that is not an Activity can only start an activity when
            // FLAG_ACTIVITY_NEW_TASK is set.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // If no app can handle the URI, the exception is only printed, and the notifier is not
            // told.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } else {
            // With no notifier registered, no outcome is reported at all.
            if (EmkitInitMaster.getInstance(context)!!.userSignInNotifier != null) {
                EmkitInitMaster.getInstance(context)!!.userSignInNotifier!!.signInFailure(EmkitErrorCode.Forbidden)
                EmkitInitMaster.getInstance(context)!!.userSignInNotifier!!.onTraceMessageId("")
            }
        }
    }

    /**
     * Hides progress and opens ExternalSigninActivity in a new task.
     */
    private fun displayGatingScreen() {
        InitV2Utility.getInstance(context).hideProgress()
        val intent = Intent(context, ExternalSigninActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // This launch is not wrapped in try/catch, unlike the deeplink launch.
        context.startActivity(intent)
    }
}
