/*
 * Keeps mobile-ordering state and small helpers in one process-wide singleton. getInstance stores
 * the latest Context in the companion and creates the single instance on its first call. Instance
 * methods read and write a private SharedPreferences file named by ORDER_PREFERENCE through that
 * Context, except the cart id, which they route to EmvenueMobileOrderMaster. The companion also
 * holds stateless helpers for date strings, price text, colour brightness, dialogs, fonts and
 * CLEAR configuration. Page titles and page info are found by decoding the JSON page list in
 * EmvenueMobileOrderMaster's saved order info on every call.
 */
package com.alnovex.venuewallet.mobileordering.utils

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ContextThemeWrapper
import android.view.KeyEvent

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.model.EmvenueMyOrdersResults
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingPageDetails
import com.alnovex.venuewallet.model.ClientCredentialsList
import com.alnovex.venuewallet.orderingconfirmation.model.MobileOrderingUpdate
import com.venuetize.utils.utils.VzCalendar

import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The constructor is private, so instances come only from getInstance; its context parameter is
 * not kept, and every instance method uses the companion context instead.
 */
class OrderUtils private constructor(context: Context?) {

    companion object {
        @JvmField
        var ORDER_PREFERENCE = "emvenue_order"
        var ORDER_SEAT_PREFERENCE = "emvenue_inseat_order"
        var ORDER_CART_ID = "orderCartId"
        var ORDER_SESSION_TIME = "orderSession"
        var ORDER_SELECTED_SEAT = "orderSelectedSeat"
        var ORDER_SELECTED_SEAT_DETAILS = "orderSelectedSeatDetails"
        var ORDER_CART_CREATED_DATE = "cartCreatedDate"
        var ORDER_EXTERNAL_VENDORID = "externalVendorId"
        @JvmField
        var ORDER_FILTERLIST = "filterList"
        var ORDER_EXTERNAL_POSID = "externalVendorPOS"
        var ORDER_MODIFIER_ALCOHOL = "orderIsAlcoholSelection"
        var ORDER_EXTERNAL_VENDORDATA = "externalVendorData"
        /**
         * Shared by every instance method and replaced on each getInstance call.
         */
        @SuppressLint("StaticFieldLeak")
        private var context:Context? = null
        private var orderUtils: OrderUtils? = null

        @JvmStatic
        fun getInstance(context: Context?): OrderUtils? {
            // This is overwritten on every call, even after the instance exists, so the most
            // recent caller's Context, null included, is the one all instance methods use from
            // then on.
            Companion.context = context
            if (orderUtils == null) {
                orderUtils = OrderUtils(context)
            }
            return orderUtils
        }

        /**
         * Weighs the channels as 0.299 red, 0.587 green and 0.114 blue, then scales the sum to the
         * range 0 to 1.
         */
        fun isColorDark(pixel: Int): Boolean {
            val red = Color.red(pixel)
            val blue = Color.blue(pixel)
            val green = Color.green(pixel)
            // Color.rgb rebuilds the colour as opaque, so alpha never affects the result.
            val color = Color.rgb(red, green, blue)
            val grayScale = ((Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255)
            // Dark means weighted brightness of at most 0.6. Pure white gives 1.0 and false; mid
            // grey 128 gives about 0.502 and true; black gives 0 and true.
            return !(1 - grayScale < 0.4)
        }

        /**
         * Reformats a timestamp with milliseconds into MM/dd/yy in the device zone. A null or
         * unparseable input raises an exception that the catch swallows, so the result is an empty
         * string.
         */
        @SuppressLint("SimpleDateFormat")
        fun formatDate(dateString: String?): String {
            try {
                val tz = TimeZone.getDefault()
                val calendar = VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS", dateString!!, tz)
                return calendar.toString("MM/dd/yy")
            } catch (e: Exception) {

            }
            return ""
        }

        // is today
        fun isToday(dateString: String?): Boolean {
            // Renders the timestamp under UTC as yyyy-MM-dd HH:mm:ss and lets compareDate match
            // its day against the current local day; a null input throws from the !!.
            val tz = TimeZone.getTimeZone("UTC")
            val calendar = VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS", dateString!!, tz)
            return compareDate(calendar.toString("yyyy-MM-dd HH:mm:ss"))
        }

        fun orderedTime(dateString: String?): String {
            val tz = TimeZone.getTimeZone("UTC")
            val calendar = VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS", dateString!!, tz)
            // Gives twelve-hour time with the am/pm marker, lowercased with the default locale.
            return calendar.toString("hh:mm aa").lowercase(Locale.getDefault())
        }

        // double round two decimals
        fun roundTwoDecimals(cost: Double?): String {
            // Formats with the default locale, so the decimal separator may be a comma. For
            // example, 3.456 gives 3.46, and a null argument is printed as the text null.
            return String.format("%.2f", cost)
        }

        // float round two decimals
        fun roundTwoDecimalsFloat(cost: Float?): String {
            return String.format("%.2f", cost)
        }

        fun showDialog(msg: String?, context: Context) {
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AboutDialog))
            builder.setTitle("")
            builder.setPositiveButton(context.resources.getString(R.string.order_ok)) { di, i -> di.dismiss() }
            builder.setNegativeButton(context.resources.getString(R.string.order_cancel)) { di, i -> di.dismiss() }
            // Returning true for the back key consumes it, so the dialog closes only through its
            // two buttons, which both just dismiss.
            builder.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
            builder.setMessage(msg)
            builder.create().show()
        }

        /**
         * Both sides are parsed with a day-only pattern. That reads the leading yyyy-MM-dd,
         * ignores the rest and gives midnight in the default zone, so equality means the same
         * calendar day. An unparseable orderedDate becomes null and the result is false.
         */
        @SuppressLint("SimpleDateFormat")
        fun compareDate(orderedDate: String?): Boolean {
            val orderedDT: Date? = try {
                SimpleDateFormat("yyyy-MM-dd").parse(orderedDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
            var currentDT: Date? = null
            // Formatting now and parsing it back cuts the current instant down to its day.
            val currentDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            currentDT = try {
                SimpleDateFormat("yyyy-MM-dd").parse(currentDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
            return orderedDT == currentDT
        }

        /**
         * Returns null instead of throwing when the asset is missing or is not a valid font.
         */
        fun createFromAsset(context: Context, assetsFile: String?): Typeface? {
            return try {
                Typeface.createFromAsset(context.assets, assetsFile)
            } catch (ignored: Exception) {
                null
            }
        }

        // Hours elapsed since the stored scan time
        fun checkTimeDiff(context: Context): Int {
            // Formatting now and parsing it back drops milliseconds, so both dates have
            // whole-second precision. The result truncates, so 89 minutes gives 1.
            val scanningTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            val preferences = context.getSharedPreferences("scanTime", Context.MODE_PRIVATE)
            // Expects a value written earlier in the pattern yyyy-MM-dd HH:mm:ss. If none is
            // stored or it does not parse, the code below throws.
            val scannedTime = preferences.getString("scannedDateTime", null)
            var d1: Date? = null
            var d2: Date? = null
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                d1 = sdf.parse(scanningTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            try {
                d2 = sdf.parse(scannedTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            //in milliseconds
            val diff = d1!!.time - d2!!.time
            val diffDays = (diff / (24 * 60 * 60 * 1000)).toInt()
            // Whole hours elapsed: 26 hours returns 26.
            val diffHours = (diff / (60 * 60 * 1000)).toInt()
            val diffMinutes = (diff / (60 * 1000) % 60).toInt()
            return diffHours
        }

        fun isClearModuleAvailable(context: Context): Boolean {
            var isClear = false
            try {
                // Looked up by name so the CLEAR SDK can be absent at runtime; if it is absent,
                // ClassNotFoundException leaves the result false.
                val clearLibrary = Class.forName("com.clearme.verification.sdk.ClearSdk")
                if (clearLibrary != null) {
                    val walletManager = VenueWalletManager.getInstance(context)!!
                    // True only when the wallet config carries settings with isClearSupport set;
                    // any null link in this chain gives false.
                    if (walletManager.configResponse != null && walletManager.configResponse!!.configDict != null &&
                        walletManager.configResponse!!.configDict!!.settings != null &&
                        walletManager.configResponse!!.configDict!!.settings!!.isClearSupport) {
                        isClear = true
                    }
                }
            } catch (e: ClassNotFoundException) {
            }

            return isClear
        }

        fun loadClearConfig(context: Context): String? {
            var json: String? = null
            try {
                // The asset name is built from the emkitAPIKey string resource, and any failure to
                // open or read it returns null.
                val `is` = context.assets.open("walletconfig_"+context.getString(R.string.emkitAPIKey)+".json")
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                json = String(buffer, StandardCharsets.UTF_8)
            } catch (ex: Exception) {
                return null
            }
            return json
        }

        fun loadClearConfigData(context: Context, clientCredentialsList: ClientCredentialsList?): String {

            // Picks the credential set that matches the vz_sdk_variant resource and serialises it
            // with Gson through the New Relic wrapper. An unknown variant, a null list or a null
            // entry for the variant falls through to an empty string.
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> {
                    if (clientCredentialsList != null&& clientCredentialsList.dev != null) {
                        return GsonInstrumentation.toJson(Gson(), clientCredentialsList.dev)
                    }
                }
                "stage" -> {
                    if (clientCredentialsList != null&& clientCredentialsList.stage != null) {
                        return GsonInstrumentation.toJson(Gson(), clientCredentialsList.stage)
                    }
                }
                "prod" -> {
                    if (clientCredentialsList != null&& clientCredentialsList.prod != null) {
                        return GsonInstrumentation.toJson(Gson(), clientCredentialsList.prod)
                    }
                }
            }
            return ""
        }
    }

    @Subscribe
    fun onEvent(event: MobileOrderingUpdate?) {}

    init {
        performSingularOperation()
    }

    private fun performSingularOperation() {
        // The guard prevents a second registration of the same object, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * Keys equal to ORDER_CART_ID, ignoring case, go to EmvenueMobileOrderMaster's cartId rather
     * than to preferences. Other keys are written asynchronously with apply, and nothing is saved
     * when the shared context is null.
     */
    fun saveOrderKey(key: String, value: String?) {
        if (key.equals(ORDER_CART_ID, ignoreCase = true)) {
            EmvenueMobileOrderMaster.getInstance(context)!!.cartId = value
        } else {
            if (context != null) {
                val prefs = context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE)
                prefs.edit().putString(key, value).apply()
            }
        }
    }

    fun getOrderKey(key: String): String? {
        // Routes keys the same way as saveOrderKey, but here a null shared context throws instead
        // of being skipped.
        return if (key.equals(ORDER_CART_ID, ignoreCase = true)) EmvenueMobileOrderMaster.getInstance(context)!!.cartId else {
            context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getString(key, null)
        }
    }

    fun saveSessionTime(value: String?) {
        if (context != null) {
            val prefs = context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE)
            prefs.edit().putString(ORDER_SESSION_TIME, value).apply()
        }
    }

    fun getSessionTime(): String? {
        return context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getString(ORDER_SESSION_TIME, null)
    }

    fun saveSelectedSeat(value: String?) {
        if (context != null) {
            val prefs = context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE)
            prefs.edit().putString(ORDER_SELECTED_SEAT, value).apply()
        }
    }

    fun getSelectedSeat(): String? {
        return context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getString(ORDER_SELECTED_SEAT, null)
    }

    fun saveSelectedSeatDetails(value: String?) {
        if (context != null) {
            val prefs = context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE)
            prefs.edit().putString(ORDER_SELECTED_SEAT_DETAILS, value).apply()
        }
    }

    fun getSelectedSeatDetails(): String? {
        return context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getString(ORDER_SELECTED_SEAT_DETAILS, null)
    }


    /**
     * The cart id is cleared in EmvenueMobileOrderMaster; any other key is deleted from the
     * preference file, and a null context throws.
     */
    fun removeOrderKey(key: String) {
        if (key.equals(ORDER_CART_ID, ignoreCase = true)) {
            EmvenueMobileOrderMaster.getInstance(context)!!.cartId = null
        } else {
            val prefs = context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE)
            prefs.edit().remove(key).apply()
        }
    }

    fun saveModifierOrder(key: String?, value: Boolean?) {
        if (context != null) {
            val prefs = context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE)
            // A null value throws from the !!; these booleans live in the same preference file as
            // the string keys.
            prefs.edit().putBoolean(key, value!!).apply()
        }
    }

    fun getModifierOrder(key: String?): Boolean {
        // A key that was never saved reads as false.
        return context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getBoolean(key, false)
    }

    fun removeModifierOrder(key: String?) {
        val prefs = context!!.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE)
        prefs.edit().remove(key).apply()
    }

    /**
     * Held only in memory on the singleton and not written to preferences.
     */
    var myOrdersHistory: ArrayList<EmvenueMyOrdersResults>? = null

    /**
     * Builds an identity core from the shared context on every read and throws if that context is
     * null.
     */
    val isUserSignedIn: Boolean
        get() = IdentityConfig.buildIdentityCore(context!!).isUserSignedIn

    /**
     * Decodes the saved page-details JSON on each call and returns the title of the first entry
     * with a non-null id and a matching enumId. A missing or empty title, no match, absent page
     * details or a decode failure all give the order_page_title_default string.
     */
    fun getTitle(enumId: Int): String {
        if (EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo != null &&
                EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.pageDetails != null)
            try {
                val token: TypeToken<ArrayList<MobileOrderingPageDetails>> =
                    object : TypeToken<ArrayList<MobileOrderingPageDetails>>() {}
                val json: String? = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.pageDetails
                // Convert Json into the required type
                val pageDetails: ArrayList<MobileOrderingPageDetails>? =
                    GsonInstrumentation.fromJson(Gson(), json, token.type)
                if (pageDetails != null && pageDetails.size > 0) {
                    for (i in pageDetails.indices) {
                        if (pageDetails[i] != null &&
                            pageDetails[i].id != null) {
                            if (pageDetails[i].enumId == enumId) {
                                return if (pageDetails[i].title != null && pageDetails[i].title!!.length != 0) pageDetails[i].title!! else {
                                    context!!.resources.getString(R.string.order_page_title_default)
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
                return context!!.resources.getString(R.string.order_page_title_default)
            }
        return context!!.resources.getString(R.string.order_page_title_default)
    }

    /**
     * Does the same lookup as getTitle, but property picks the field by matching, ignoring case,
     * against the order_page_info_text or order_page_logo string resources, and an empty or null
     * field gives null. If a matching entry's property equals neither resource, the loop goes on
     * to later entries, and with no hit the result is null.
     */
    fun getPageDetails(enumId: Int, property: String): String? {
        if (EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo != null &&
                EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.pageDetails != null)
            try {
                val token: TypeToken<ArrayList<MobileOrderingPageDetails>> =
                    object : TypeToken<ArrayList<MobileOrderingPageDetails>>() {}
                val json: String? = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.pageDetails
                // Convert Json into the required type
                val pageDetails: ArrayList<MobileOrderingPageDetails>? =
                    GsonInstrumentation.fromJson(Gson(), json, token.type)
                if (pageDetails != null && pageDetails.size > 0) {
                    for (i in pageDetails.indices) {
                        if (pageDetails[i] != null &&
                            pageDetails[i].id != null) {
                            if (pageDetails[i].enumId == enumId) {
                                if (property.equals(context!!.resources.getString(R.string.order_page_info_text), ignoreCase = true)) {
                                    if (pageDetails[i].pageInfoText != null && pageDetails[i].pageInfoText!!.length != 0) {
                                        return pageDetails[i].pageInfoText
                                    }
                                    return null
                                } else if (property.equals(context!!.resources.getString(R.string.order_page_logo), ignoreCase = true)) {
                                    if (pageDetails[i].pageLogo != null && pageDetails[i].pageLogo!!.length != 0) {
                                        return pageDetails[i].pageLogo
                                    }
                                    return null
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
                null
            }
        return null
    }


    /**
     * Clears only the cart id, which saveOrderKey routes to EmvenueMobileOrderMaster, and the
     * stored phone number; seat, session and other preference values stay.
     */
    fun clearMobileOrderingPreferences(){
        saveOrderKey(ORDER_CART_ID, null)
        EmvenueMobileOrderMaster.getInstance(context)!!.userPhoneNumber = null
    }

}
