/*
 * Gson models of a menu response: top-level menus, each with optional submenus holding link
 * targets and flags. SerializedName maps each field to its JSON key.
 */
package com.alnovex.emvenue.model

import com.google.gson.annotations.SerializedName

/**
 * Because its only parameter has a default, the class can be built without menu_list, giving an
 * empty list.
 */
data class EmVenueMenuResponse(
    @SerializedName("menu_list")
    val menuList: List<EmVenueMenuList> = emptyList()
)

/**
 * All fields are nullable, so a key missing from the JSON leaves its field null.
 */
data class EmVenueMenuList(
    @SerializedName("menu_id")
    val menuId: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("menu_view_type")
    val menuViewType: String?,
    @SerializedName("selected_icon")
    val selectedIcon: String?,
    @SerializedName("sort_order_id")
    val sort_order_id: String?,
    @SerializedName("sub_menu")
    val subMenuList: List<EmVenueSubMenuList>?
)

/**
 * isExternal and isSignUpRequired are nullable Booleans, so an absent flag is null rather than
 * false.
 */
data class EmVenueSubMenuList(
    @SerializedName("menu_id")
    val menuId: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("deeplink_url")
    val deepLinkUrl: String?,
    @SerializedName("web_url")
    val webUrl: String?,
    @SerializedName("is_external")
    val isExternal: Boolean?,
    @SerializedName("is_signup_required")
    val isSignUpRequired: Boolean?
)
