/*
 * Sealed set of navigation outcomes: deep-link navigation, logout success or failure, closing the
 * auth flow, or an alert with a title, message and button text.
 */
package com.solviren.premiumseating.models.sealed

sealed class NavEvent {
    /**
     * By default this uses a new SlideAnimation, singleTop is false and popUpTo is -1.
     */
    data class SimpleDeepLinkEvent(
            val deepLink: String?,
            val animation: NavigationAnimation = SlideAnimation(),
            val singleTop: Boolean = false,
            val popUpTo: Int = -1,
            val popUpToInclusive: Boolean = false
    ) : NavEvent()


    object LogoutSuccessEvent : NavEvent()
    object LogoutFailEvent : NavEvent()

    object CloseAuthNavigationFlow : NavEvent()

    data class SimpleAlertEvent(val title: String, val message: String, val buttonText: String): NavEvent()
}
