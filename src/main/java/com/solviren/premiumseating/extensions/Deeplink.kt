/*
 * Routes deep-link strings and menu items into Jetpack Navigation. Child variants navigate the
 * activity's child nav controller, and root variants navigate the root one. Root handling rewrites
 * some links before it navigates: http(s) and weburl links become in-app webview links,
 * sign-in-only links go to sign-in while the user is logged out, and some hosts map to venues or
 * static content. Links the root graph cannot match go to EmkitMaster, and the fragment it returns
 * opens through a host destination. Fragment overloads forward to the hosting activity and do
 * nothing once it is detached.
 */
package com.solviren.premiumseating.extensions

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.solviren.premiumseating.R
import com.solviren.premiumseating.models.VzMenuItem
import com.solviren.premiumseating.models.sealed.NavigationAnimation
import com.solviren.premiumseating.models.sealed.SlideAnimation
import com.solviren.premiumseating.utils.DataCache
import com.solviren.premiumseating.utils.base.BaseFragment
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.holder.EmkitHandleActionNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.EmkitMessageObject
import com.venuetize.utils.logs.Logger
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

private fun encodeURL(stringUrl: String?): String {
    return URLEncoder.encode(stringUrl ?: "", StandardCharsets.UTF_8.displayName())
}

fun FragmentActivity.handleChildDeepLink(menuItem: VzMenuItem?) {
    val deeplink = menuItem ?: return
    if (deeplink.deepLink.isNullOrBlank())
        return

    val uri = Uri.parse(deeplink.deepLink)
    // A weburl item that has a webUrl leaves the child flow and opens as a root webview link;
    // without a webUrl, the raw link falls through to child handling.
    if (uri.host == "weburl") {
        if (!deeplink.webUrl.isNullOrBlank()) {
            return handleRootDeepLink("premiumseatingapp://webview?url=${encodeURL(deeplink.webUrl)}", deeplink.isSignUpRequired ?: false)
        }
    }
    handleChildDeepLink(deeplink.deepLink, deeplink.isSignUpRequired ?: false)
}

fun FragmentActivity.handleChildDeepLink(
    deepLink: String?,
    signInRequired: Boolean = false,
    animation: NavigationAnimation = SlideAnimation(),
    singleTop: Boolean = false,
    popUpTo: Int = -1,
    popUpToInclusive: Boolean = false)
{
    // Builds the same NavOptions as the root overload, so both stacks animate and pop alike.
    val navOptions = NavOptions.Builder()
        .setEnterAnim(animation.enterAnimation)
        .setExitAnim(animation.exitAnimation)
        .setPopEnterAnim(animation.popEnterAnimation)
        .setPopExitAnim(animation.popExitAnimation)
        .setLaunchSingleTop(singleTop)
        .setPopUpTo(popUpTo, popUpToInclusive)
        .build()
    handleChildDeepLinkWithNavOptions(deepLink, signInRequired, navOptions)
}

fun FragmentActivity.handleChildDeepLinkWithNavOptions(deepLink: String?, signInRequired: Boolean = false, navOptions: NavOptions? = null) {

    if (deepLink.isNullOrBlank()) return
    val uri = Uri.parse(deepLink)
    // handle web urls
    if (uri.scheme == "http" || uri.scheme == "https") {
        handleRootDeepLink("premiumseatingapp://webview?url=${encodeURL(deepLink)}", signInRequired)
        return
    }

    // Checked first because NavController.navigate(Uri) throws when no destination matches; an
    // unmatched child link is dropped.
    if (getChildNavController()?.graph?.hasDeepLink(uri) == true) {
        getChildNavController()?.navigate(uri, navOptions)
    }
}

fun FragmentActivity.handleRootDeepLink(menuItem: VzMenuItem?) {
    val deeplink = menuItem ?: return
    if (deeplink.deepLink.isNullOrBlank())
        return

    val uri = Uri.parse(deeplink.deepLink)
    // This key, compared case-insensitively, opens webUrl in an external browser before any other
    // check, including sign-in.
    if (deeplink.key.equals("FLYERS_SELL_TICKETS", true) && !deeplink.webUrl.isNullOrBlank()) {
        return openExternalBrowser(this, deeplink.webUrl)
    }
    if (uri.host == "weburl") {
        if (!deeplink.webUrl.isNullOrBlank()) {
            return handleRootDeepLink("premiumseatingapp://webview?url=${encodeURL(deeplink.webUrl)}", deeplink.isSignUpRequired ?: false)
        }
    }
    handleRootDeepLink(deeplink.deepLink, deeplink.isSignUpRequired ?: false)
}

fun FragmentActivity.handleRootDeepLink(
    deepLink: String?,
    signInRequired: Boolean = false,
    animation: NavigationAnimation = SlideAnimation(),
    singleTop: Boolean = false,
    popUpTo: Int = -1,
    popUpToInclusive: Boolean = false)
{
    val navOptions = NavOptions.Builder()
        .setEnterAnim(animation.enterAnimation)
        .setExitAnim(animation.exitAnimation)
        .setPopEnterAnim(animation.popEnterAnimation)
        .setPopExitAnim(animation.popExitAnimation)
        .setLaunchSingleTop(singleTop)
        .setPopUpTo(popUpTo, popUpToInclusive)
        .build()
    handleRootDeepLinkWithNavOptions(deepLink, signInRequired, navOptions)
}

fun FragmentActivity.handleRootDeepLinkWithNavOptions(deepLink: String?, signInRequired: Boolean = false, navOptions: NavOptions? = null) {

    if (deepLink.isNullOrBlank()) return

    Logger.d("#Deeplink: $deepLink")
    // Only an explicit false counts as logged out, so a null value lets the link through; the
    // original link is not kept here.
    if (signInRequired && DataCache.isUserLoggedIn().value == false) {
        return handleRootDeepLink("premiumseatingapp://signInUp", animation = SlideAnimation())
    }

    val uri = Uri.parse(deepLink)

    // handle web urls
    if (uri.scheme == "http" || uri.scheme == "https") {
        // The sign-in check has already passed, so the rewritten webview link keeps the same flag
        // and proceeds.
        return handleRootDeepLink(
            deepLink = "premiumseatingapp://webview?url=${encodeURL(deepLink)}",
            signInRequired = signInRequired
        )
    }

    // A weburl link carries its address after url=: whole, as the map sends it, or percent-encoded.
    if (uri.host == "weburl" && uri.getQueryParameter("url") != null) {
        val url = deepLink.substringAfter("url=")
        return handleRootDeepLink(if ("://" in url) url else Uri.decode(url), signInRequired)
    }

    // handle special deeplinks
    if (uri.host?.toLowerCaseUS() in arrayListOf("experience", "future")) {
        // venues screen case
        return handleRootDeepLink("premiumseatingapp://venues?type=${uri.host}")
    } else if (uri.host?.toLowerCaseUS() in arrayListOf("play", "stay")) {
        // static content screen case
        return handleRootDeepLink("premiumseatingapp://static_content?type=${uri.host}")
    }

    // handle deeplinks if nav controller has entry
    if (getRootNavController()?.graph?.hasDeepLink(uri) == true) {
        // A link the root graph can match wins; only unmatched links are offered to EmkitMaster.
        getRootNavController()?.navigate(uri, navOptions)
    } else {
        // try handling the deeplink through emkit screens
        handleEmkitDeeplink(this, getRootNavController(), deepLink, navOptions)
    }
}

fun FragmentActivity.handleInboxAction(messageObject: EmkitMessageObject?) {
    messageObject ?: return
    // On success, a runtime FragmentNavigator destination with id emkit_fragment and the returned
    // fragment's class is added to the root graph. The controller then navigates to it with that
    // fragment's arguments. On failure, the message's deeplinkUrl is tried as a root link.
    EmkitMaster.getInstance(applicationContext).handleMessageAction(messageObject, object: EmkitHandleActionNotifier {
        override fun success(fragment: Fragment?) {
            fragment?.let {
                // create dynamic destination
                val emkitScreenHostDestination = getRootNavController()?.navigatorProvider?.getNavigator(FragmentNavigator::class.java)?.createDestination()?.apply {
                    id = R.id.emkit_fragment
                    setClassName(it::class.java.name)
                }

                emkitScreenHostDestination?.let { destination ->
                    // add destination to root graph
                    getRootNavController()?.graph?.addDestination(destination)
                    // navigate
                    getRootNavController()?.navigate(destination.id, it.arguments)
                }
            }
        }

        override fun failure(error: EmkitErrorCode) {
            handleRootDeepLink(messageObject.deeplinkUrl)
        }
    })
}

private fun handleEmkitDeeplink(context: Context, navController: NavController?, deepLink: String?, navOptions: NavOptions?) {
    EmkitMaster.getInstance(context).handleDeepLink(deepLink, object: EmkitDeeplinkNotifier {
        override fun onSuccess(deepLink: String, fragment: Fragment?) {
            fragment?.let {
                // The fragment class name and team_id (empty when absent or unparsable) ride in
                // the fragment's arguments to emkitScreenHostFragment. If arguments is null, both
                // puts are skipped and navigation gets no arguments.
                fragment.arguments?.putString("emkit_fragment_name", it::class.java.name)
                fragment.arguments?.putString("team_id", deepLink.toUriSafe()?.getQueryParameter("team_id") ?: "")
                navController?.navigate(R.id.emkitScreenHostFragment, fragment.arguments, navOptions)
            }
        }

        override fun onFailure(errorCode: EmkitErrorCode) { }
    })

}

fun Fragment.handleInboxAction(messageObject: EmkitMessageObject?) {
    activity?.handleInboxAction(messageObject)
}

fun Fragment.handleRootDeepLink(
    deepLink: String?,
    signInRequired: Boolean = false,
    animation: NavigationAnimation = SlideAnimation(),
    singleTop: Boolean = false,
    popUpTo: Int = -1,
    popUpToInclusive: Boolean = false)
{
    activity?.handleRootDeepLink(deepLink, signInRequired, animation, singleTop, popUpTo, popUpToInclusive)
}

fun Fragment.handleRootDeepLinkWithNavOptions(
    deepLink: String?,
    signInRequired: Boolean = false,
    navOptions: NavOptions? = null)
{
    activity?.handleRootDeepLinkWithNavOptions(deepLink, signInRequired, navOptions)
}

fun BaseFragment<*, *>.handleRootDeepLink(menuItem: VzMenuItem?) {
    // The item is stored for openDelayedDeepLink before handling, since the activity call below
    // sends a logged-out user to sign-in instead.
    if (DataCache.isUserLoggedIn().value == false && menuItem?.isSignUpRequired == true) {
        setDelayedMenuItemDeeplinkToHandle(menuItem)
    }
    activity?.handleRootDeepLink(menuItem)
}

fun Fragment.closeAuthNavFlow() {
}

fun Fragment.openAuthModal() {
    handleRootDeepLink("premiumseatingapp://signInUp", animation = SlideAnimation())
}

fun FragmentActivity.openAuthModal() {
    handleRootDeepLink("premiumseatingapp://signInUp", animation = SlideAnimation())
}

/** Opens the link that was kept for later (the app's launch link), else the item that needed a sign-in. */
fun FragmentActivity.openDelayedDeepLink() {
    // Each delayed value is cleared before it is handled, so a re-entrant call cannot replay it;
    // the return keeps it to one link per call.
    DataCache.delayedInitDeepLink?.let { DataCache.delayedInitDeepLink = null; return handleRootDeepLink(it) }
    DataCache.delayedMenuItem?.let { DataCache.delayedMenuItem = null; handleRootDeepLink(it) }
}

fun Fragment.goBack() {
    // Without the isAdded guard, a detached fragment's back press would reach no activity or the
    // wrong moment.
    if (isAdded) {
        activity?.onBackPressed()
    }
}
