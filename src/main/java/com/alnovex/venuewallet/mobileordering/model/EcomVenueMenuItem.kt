/*
 * Read-only menu entry contract; only sortOrderId and isSignUpRequired are non-null.
 */
package com.alnovex.venuewallet.mobileordering.model

interface EcomVenueMenuItem {
    val key: String?
    val value: String?
    val webUrl: String?
    val menuId: String?
    val sortOrderId: Int
    val deepLink: String?
    val isSignUpRequired: Boolean
}
