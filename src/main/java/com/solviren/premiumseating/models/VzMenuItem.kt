/*
 * Carries one menu entry as a Parcelable and can be built from a venue sub-menu entry.
 * writeToParcel and CREATOR must keep the same field order, because the parcel stores values
 * without names.
 */
package com.solviren.premiumseating.models

import android.os.Parcel
import android.os.Parcelable
import com.alnovex.emvenue.model.EmVenueSubMenuList

data class VzMenuItem(
    var menu_id: String? = null,
    var title: String? = null,
    var key: String? = null,
    var icon: String? = null,
    var deepLink: String? = null,
    var webUrl: String? = null,
    var isExternal: Boolean = false,
    var isSignUpRequired: Boolean? = null
) : Parcelable {
    /**
     * Maps value to title and deepLinkUrl to deepLink; a null isExternal becomes false, while
     * isSignUpRequired stays nullable.
     */
    constructor(subMenu: EmVenueSubMenuList) : this(
        subMenu.menuId,
        subMenu.value,
        subMenu.key,
        subMenu.icon,
        subMenu.deepLinkUrl,
        subMenu.webUrl,
        subMenu.isExternal ?: false,
        subMenu.isSignUpRequired
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Read back in the same order in createFromParcel.
        parcel.writeString(menu_id)
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeString(icon)
        parcel.writeString(deepLink)
        parcel.writeString(webUrl)
        // Example: isExternal true is written as 1 and read back as true; any other int reads as
        // false.
        parcel.writeInt(if (isExternal) 1 else 0)
        // writeValue records null as well as true or false, which keeps the three states of the
        // nullable flag apart.
        parcel.writeValue(isSignUpRequired)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VzMenuItem> = object : Parcelable.Creator<VzMenuItem> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                VzMenuItem(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt() == 1,
                    readValue(Boolean::class.java.classLoader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<VzMenuItem?> = arrayOfNulls(size)
        }
    }
}
