/* Stand-in for the Emkit SDK's EmkitMaster (com.alnovex.emkitmanager), outside code: the calls this
 * project makes, done against the replacement server (stubs/server) at sdk.example and identity.example.
 * The session (SDK user id, sign-in token) is kept in SharedPreferences, as the SDK keeps it. */
package com.alnovex.emkitmanager

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.UrlQuerySanitizer
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import com.alnovex.emkitmanager.holder.EmkitFacebookObject
import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.ignite.IgniteManager
import com.alnovex.emvenue.ignite.IgnitePurchaseActivity
import com.alnovex.emvenue.ignite.VzTmConfig
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.alnovex.initv2.core.SdkHttp
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.model.OrderingDeepLink
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.alnovex.initv2.core.SignOutListener
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.holder.EmkitHandleActionNotifier
import com.alnovex.initv2.holder.EmkitInboxNotifier
import com.alnovex.initv2.holder.EmkitInitNotifier
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.holder.NotificationCatNotifier
import com.alnovex.initv2.holder.NotificationCategoriesNotifier
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.EmkitMessageObject
import com.alnovex.initv2.model.EmkitMessageObjectData
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.venueidentity.holder.DeleteAccountNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class EmkitMaster private constructor(private val context: Context) {

    private val prefs = context.getSharedPreferences("emkit_sdk", Context.MODE_PRIVATE)
    private val initValues = HashMap<String, Any>()
    private var activity: WeakReference<Activity>? = null

    val sdkUserId: String? get() = prefs.getString("user_id", null)
    internal val token: String? get() = prefs.getString("token", null)
    val isUserSignedIn: Boolean get() = token != null
    /** The signed-in user's identity id (uuid). */
    internal val identityGuid: String? get() = token?.let { prefs.getString("uuid", null) }

    fun init(params: HashMap<String, Any>, notifier: EmkitInitNotifier) {
        initValues.putAll(params)
        SdkHttp.call("POST", "$EMKIT/init", initValues + ("userId" to sdkUserId)) { code, body ->
            if (code != 200) return@call notifier.sdkInitFailure()
            val userId = SdkHttp.gson.fromJson(body, JsonObject::class.java)["userId"].asString
            prefs.edit().putString("user_id", userId).apply()
            notifier.sdkInitSuccess(userId)
        }
    }

    /** New values (device token, icon) are kept and sent with the device's registration. */
    fun updateInitValues(params: HashMap<String, Any>) {
        initValues.putAll(params)
        val userId = sdkUserId ?: return
        SdkHttp.call("POST", "$EMKIT/users/$userId/device", initValues) { _, _ -> }
    }

    fun getMenuList(menuId: String, notifier: MenuListNotifier) {
        SdkHttp.call("GET", "$EMKIT/menus/$menuId") { code, body ->
            if (code == 200) notifier.onMenuListSuccess(SdkHttp.gson.fromJson(body, EmVenueMenuResponse::class.java))
            else notifier.onMenuListFailure()
        }
    }

    fun getNotificationCategories(notifier: NotificationCategoriesNotifier) {
        SdkHttp.call("GET", "$EMKIT/users/$sdkUserId/notification-categories") { code, body ->
            if (code == 200) notifier.onSuccess(SdkHttp.gson.fromJson(body, object : TypeToken<MutableList<NotificationCategoryObject>>() {}.type))
            else notifier.onFailure(body)
        }
    }

    fun setNotificationCategories(categories: MutableList<NotificationCategory>, notifier: NotificationCatNotifier) {
        SdkHttp.call("PUT", "$EMKIT/users/$sdkUserId/notification-categories", categories) { code, body ->
            if (code == 200) notifier.onSuccess(JSONObject(body)) else notifier.onFailure(body)
        }
    }

    fun getMessageDetails(startDate: String, notifier: EmkitInboxNotifier) {
        SdkHttp.call("POST", "$EMKIT/users/$sdkUserId/messages", mapOf("startDate" to startDate)) { code, body ->
            if (code == 200) notifier.success(SdkHttp.gson.fromJson(body, EmkitMessageObjectData::class.java))
            else notifier.failure(EmkitErrorCode(code, body))
        }
    }

    fun deleteMessage(id: String, notifier: EmkitInboxNotifier) = deleteMessages(arrayOf(id), notifier)

    fun deleteMessages(ids: Array<String>, notifier: EmkitInboxNotifier) {
        SdkHttp.call("POST", "$EMKIT/users/$sdkUserId/messages/delete", mapOf("ids" to ids)) { code, body ->
            if (code == 200) notifier.success(SdkHttp.gson.fromJson(body, JsonObject::class.java)["count"].asInt)
            else notifier.failure(EmkitErrorCode(code, body))
        }
    }

    /** A message's action is its deep link. */
    fun handleMessageAction(message: EmkitMessageObject, notifier: EmkitHandleActionNotifier) {
        handleDeepLink(message.deeplinkUrl, object : EmkitDeeplinkNotifier {
            override fun onSuccess(deepLink: String, fragment: androidx.fragment.app.Fragment?) = notifier.success(fragment)
            override fun onFailure(errorCode: EmkitErrorCode) = notifier.failure(errorCode)
        })
    }

    /** Card links (from push notifications and the inbox) and links that name a screen of a module carried by the
     * app open that screen; others fail. */
    fun handleDeepLink(deepLink: String?, notifier: EmkitDeeplinkNotifier) {
        val uri = Uri.parse(deepLink.orEmpty())
        val activity = activity?.get() as? FragmentActivity
        when {
            // Mobile ordering: food ordering and in-seat ordering open their screens over the app (its own in-seat
            // links, posted as OrderingDeepLink, carry the card scheme); the order history is a fragment to show.
            uri.host == "mobileorder" -> EmvenueMobileOrderMaster.getInstance(context)!!.handleMobileOrder(context, deepLink!!, notifier, uri)
            uri.host == "inseat" -> {
                EmvenueMobileOrderMaster.getInstance(context)!!.handleInSeatOrder(context, uri)
                notifier.onSuccess(deepLink!!, null)
            }
            uri.host == "myorders" -> EmvenueMobileOrderMaster.getInstance(context)!!
                .openAppMyOrders(uri.getQueryParameter("location"), uri.getQueryParameter("tenantAccountId"), deepLink, notifier)
            // a card link names its card: emKitFly76ErZ5A://card_id=7&actionid=3
            uri.scheme.equals(CARD_SCHEME, true) && uri.host.orEmpty().startsWith("card_id=") -> {
                val params = UrlQuerySanitizer(deepLink!!.replaceFirst("://", "://x?"))
                notifier.onSuccess(deepLink, EmkitCardFragment.newInstance(params.getValue("card_id"), params.getValue("actionid")))
            }
            // Team tickets (emkit://ignite?team_id=) and their purchase (emkit://ignite/purchase?team_id=&event_id=)
            // open the ticketing screens over the calling activity: no fragment for the app to show.
            uri.scheme == "emkit" && uri.host == "ignite" && activity != null -> {
                val igniteManager = IgniteManager(uri.getQueryParameter("team_id").orEmpty())
                if (uri.path == "/purchase") {
                    activity.startActivity(IgnitePurchaseActivity.getIntent(activity, VzTmConfig.apiKey, uri.getQueryParameter("event_id").orEmpty()))
                } else {
                    igniteManager.showTickets(activity)
                }
                notifier.onSuccess(deepLink!!, null)
            }
            uri.scheme == "emkit" && uri.host == "maps" -> notifier.onSuccess(deepLink!!, VzMapFragment().apply { arguments = Bundle() })
            uri.scheme == "emkit" && uri.host == "wallet" -> VenueWalletManager.getInstance(context)!!.openWallet(deepLink, notifier)
            // Ticket links open the ticket module's screens: emkit://tickets the patron's tickets (or its sign-in),
            // emkit://tickets/buy and /parking buying, for a team with ?type=&team_id=, and
            // emkit://tickets/transfer?transfer_id= a transfer received.
            uri.scheme == "emkit" && uri.host == "tickets" -> {
                val master = EmvenueExternalTicketMaster.getInstance(activity ?: context)!!
                // as the wallet's screens do, the module's open with its expired-session guard set back
                master.isAppLoginFlag = false
                val type = uri.getQueryParameter("type")
                when {
                    type != null -> master.openPaciolanBuyModule(type, uri.getQueryParameter("team_id"))
                    uri.path == "/buy" -> master.openPaciolanBuyTicketsModule()
                    uri.path == "/parking" -> master.openPaciolanBuyParkingModule()
                    uri.path == "/transfer" -> master.openTransferDetails(uri.getQueryParameter("transfer_id"))
                    else -> master.openPaciolanModule()
                }
                notifier.onSuccess(deepLink!!, null)
            }
            else -> notifier.onFailure(EmkitErrorCode(404, "No screen for $deepLink"))
        }
    }

    // ---- identity ----

    fun autoSignIn(notifier: VzLoginNotifier) {
        val token = token ?: return notifier.onFailure(401, "No stored session", null)
        SdkHttp.call("GET", "$IDENTITY/me", token = token) { code, body -> profileResult(code, body, token, notifier) }
    }

    fun loginUser(userData: EmvUserData, notifier: VzLoginNotifier) = signIn("login", userData, notifier)

    fun registerUser(userData: EmvUserData, notifier: VzLoginNotifier) = signIn("register", userData, notifier)

    fun loginWithFacebook(facebookObject: EmkitFacebookObject, notifier: VzLoginNotifier) = signIn("login/facebook", facebookObject, notifier)

    fun loginWithTicketmaster(accessToken: String, notifier: VzLoginNotifier) = signIn("login/ticketing", mapOf("accessToken" to accessToken), notifier)

    private fun signIn(path: String, body: Any, notifier: VzLoginNotifier) {
        SdkHttp.call("POST", "$IDENTITY/$path", body) { code, text ->
            val token = if (code == 200) SdkHttp.gson.fromJson(text, JsonObject::class.java)["token"].asString else null
            profileResult(code, text, token, notifier)
        }
    }

    private fun profileResult(code: Int, body: String, token: String?, notifier: VzLoginNotifier) {
        if (code != 200 || token == null) {
            if (code == 401) prefs.edit().remove("token").apply()
            return notifier.onFailure(code, errorField(body, "message") ?: body, errorField(body, "detail"))
        }
        val profile = SdkHttp.gson.fromJson(SdkHttp.gson.fromJson(body, JsonObject::class.java)["profile"], VzUserProfile::class.java)
        prefs.edit().putString("token", token).putString("uuid", profile.uuid).apply()
        notifier.onSuccess(profile)
    }

    /** A field of the server's error reply, {"message": …, "detail": …}. */
    private fun errorField(body: String, name: String): String? =
        runCatching { SdkHttp.gson.fromJson(body, JsonObject::class.java)[name].asString }.getOrNull()

    fun getUserInfo(notifier: UserDetailsNotifier) {
        SdkHttp.call("GET", "$IDENTITY/user", token = token) { code, body ->
            if (code == 200) notifier.onUserDetailsSuccess(body) else notifier.onUserDetailsFailure()
        }
    }

    fun updateUserInfo(data: Map<String, String?>, notifier: EmkitUpdateUserNotifier) {
        SdkHttp.call("PUT", "$IDENTITY/user", data, token) { code, body ->
            if (code == 200) notifier.onUpdateUserSuccess(body) else notifier.onUpdateUserError()
        }
    }

    fun resetPassword(email: String, notifier: ResetPasswordNotifier) {
        SdkHttp.call("POST", "$IDENTITY/reset-password", mapOf("email" to email)) { code, body ->
            if (code == 200) notifier.onSuccess() else notifier.onFailure(code, errorField(body, "message") ?: body, null)
        }
    }

    fun signOut(listener: SignOutListener) {
        SdkHttp.call("POST", "$IDENTITY/logout", token = token) { code, body ->
            if (code == 200 || code == 401) {
                prefs.edit().remove("token").apply()
                listener.onSuccess()
            } else listener.onFailure(body)
        }
    }

    fun deleteUserAccount(notifier: DeleteAccountNotifier) {
        SdkHttp.call("DELETE", "$IDENTITY/user", token = token) { code, body ->
            if (code == 200) notifier.onSuccess() else notifier.onFailure(code, "Account not deleted", errorField(body, "message") ?: body)
        }
    }

    companion object {
        internal const val EMKIT = "https://sdk.example/emkit/v1"
        internal const val IDENTITY = "https://identity.example/identity/v1"
        private const val CARD_SCHEME = "emKitFly76ErZ5A"
        private var instance: EmkitMaster? = null

        /** An activity reaching the SDK is kept (weakly) as the one that its screens open over. */
        @JvmStatic
        fun getInstance(context: Context): EmkitMaster =
            (instance ?: EmkitMaster(context.applicationContext).also { instance = it; OrderingLinks.listen() })
                .also { if (context is Activity) it.activity = WeakReference(context) }

        /** The SDK must have been reached once with a context. */
        @JvmStatic
        fun getInstance(): EmkitMaster = instance!!
    }
}

/** Mobile ordering posts its in-seat link once the seat's names are resolved to ids; the SDK opens it. */
object OrderingLinks {
    fun listen() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onOrderingDeepLink(link: OrderingDeepLink) {
        EmkitMaster.getInstance().handleDeepLink(link.deeplinkUrl, object : EmkitDeeplinkNotifier {
            override fun onSuccess(deepLink: String, fragment: androidx.fragment.app.Fragment?) {}
            override fun onFailure(errorCode: EmkitErrorCode) {}
        })
    }
}
