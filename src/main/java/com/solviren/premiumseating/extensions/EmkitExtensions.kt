/*
 * Adapts the callback-based EmkitMaster SDK into suspend functions that return Response, and maps
 * SDK models to the app's menu and notification types. getMenuItems first checks DataCache, keyed
 * by menu id, and otherwise asks the SDK, storing any non-empty result for later calls.
 * signOutSuspend wraps sign-out the same way. The notification helpers copy categories and reduce
 * them to key and enabled pairs.
 */
package com.solviren.premiumseating.extensions

import com.solviren.premiumseating.models.VzMenuGroup
import com.solviren.premiumseating.models.VzMenuItem
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.Response
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.solviren.premiumseating.utils.DataCache
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.alnovex.initv2.core.SignOutListener
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps each SDK menu entry in a VzMenuGroup, keeping the SDK's order.
 */
fun EmVenueMenuResponse.getMenuItems(): List<VzMenuGroup> {
    return menuList.map { VzMenuGroup(it) }
}

fun EmVenueSubMenuList.toLocalVenueMenuItem(): VzMenuItem {
    return VzMenuItem(this)
}

suspend fun EmkitMaster.getMenuItems(
    menuId: Int,
    useCache: Boolean = true,
): Response<List<VzMenuGroup>> {
    // With useCache true and an entry stored for menuId, the SDK is not called; passing false
    // always requests, and a non-empty answer replaces the cached entry.
    if (useCache && DataCache.menuDataCacheArray[menuId] != null) {
        return SuccessResponse(DataCache.menuDataCacheArray[menuId]!!)
    }

    // Suspends until one listener callback fires, and the isActive checks stop a callback that
    // arrives after cancellation from resuming.
    return suspendCancellableCoroutine { continuation ->
        this@getMenuItems.getMenuList(
            menuId.toString(),
            object : MenuListNotifier {
                override fun onMenuListSuccess(response: EmVenueMenuResponse?) {
                    // Only a non-null, non-empty list is cached, so an empty answer still returns
                    // success with an empty list but is requested again on the next call.
                    if (response?.menuList.isNullOrEmpty().not()) {
                        DataCache.menuDataCacheArray.put(menuId, response!!.getMenuItems())
                    }
                    if (continuation.isActive) {
                        continuation.resume(
                            value = SuccessResponse(
                                response?.getMenuItems().orEmpty()
                            )
                        ) { ErrorResponse<List<VzMenuGroup>>(it.message.orEmpty(), "") }
                    }
                }

                override fun onMenuListFailure() {
                    if (continuation.isActive) {
                        // The message carries the id, e.g. menuId 7 gives "Menu 7 could not be
                        // loaded".
                        continuation.resume(ErrorResponse("Menu $menuId could not be loaded", ""))
                    }
                }
            }
        )
    }
}

/**
 * Success resumes with SuccessResponse(true), and failure resumes with an ErrorResponse holding
 * the SDK message, or an empty string when it is null.
 */
suspend fun EmkitMaster.signOutSuspend(): Response<Boolean> {
    return suspendCancellableCoroutine { continuation ->
        signOut(object : SignOutListener {
            override fun onSuccess() {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun onFailure(errorMessage: String?) {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse(errorMessage.orEmpty(), ""))
                }
            }
        })
    }
}

/**
 * Only isEnabled, key and value are carried over, so any other state on the new object keeps its
 * defaults.
 */
fun NotificationCategoryObject.copy(): NotificationCategoryObject {
    return NotificationCategoryObject().apply {
        isEnabled = this@copy.isEnabled
        key = this@copy.key
        value = this@copy.value
    }
}

/**
 * Copies every category, so the adapter's rows never share objects with the view model's list.
 */
fun List<NotificationCategoryObject>.cloneNotificationList(): List<NotificationCategoryObject> = map { it.copy() }

/**
 * Keeps just the key and enabled flag of each entry, in list order.
 */
fun List<NotificationCategoryObject>.toNotificationCategoryList(): List<NotificationCategory> =
    map { NotificationCategory(it.key, it.isEnabled) }
