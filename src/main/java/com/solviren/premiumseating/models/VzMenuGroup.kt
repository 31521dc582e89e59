/*
 * Models a menu group with string attributes and an optional list of VzMenuItem entries, passed
 * between Android components as a Parcelable. Instances come from the primary constructor or are
 * converted from an EmVenueMenuList. writeToParcel and CREATOR must handle the same fields in the
 * same order, with the item list written last.
 */
package com.solviren.premiumseating.models

import android.os.Parcel
import android.os.Parcelable
import com.solviren.premiumseating.extensions.toLocalVenueMenuItem
import com.alnovex.emvenue.model.EmVenueMenuList

data class VzMenuGroup(
    var menu_id: String? = null,
    var value: String? = null,
    var key: String? = null,
    var icon: String? = null,
    var menu_view_type: String? = null,
    var selected_icon: String? = null,
    var sort_order_id: String? = null,
    var sub_menu: List<VzMenuItem>? = null
) : Parcelable {
    /**
     * A null subMenuList becomes an empty list, so groups built this way never have a null
     * sub_menu.
     */
    constructor(menuItem: EmVenueMenuList) : this(
        menuItem.menuId,
        menuItem.value,
        menuItem.key,
        menuItem.icon,
        menuItem.menuViewType,
        menuItem.selectedIcon,
        menuItem.sort_order_id,
        menuItem.subMenuList?.map { subList -> subList.toLocalVenueMenuItem() } ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(menu_id)
        parcel.writeString(value)
        parcel.writeString(key)
        parcel.writeString(icon)
        parcel.writeString(menu_view_type)
        parcel.writeString(selected_icon)
        parcel.writeString(sort_order_id)
        // The list is written as a presence flag of 1, then its count, then each item. For two
        // items that is 1, 2, item, item. A null list writes only 0.
        sub_menu?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (element in it) {
                element.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VzMenuGroup> = object : Parcelable.Creator<VzMenuGroup> {
            // Reads must match the write order exactly, because the parcel has no field names and
            // a swap shifts every later value.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                VzMenuGroup(
                    readString(),   // menu_id
                    readString(),   // value
                    readString(),   // key
                    readString(),   // icon
                    readString(),   // menu_view_type
                    readString(),   // selected_icon
                    readString(),   // sort_order_id
                    if (readInt() == 0) null else {
                        // The count is read only after a nonzero flag and also sets the list's
                        // starting capacity.
                        val size = readInt()
                        ArrayList<VzMenuItem>(size).also {
                            for (index in 0 until size) {
                                it.add(VzMenuItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<VzMenuGroup?> = arrayOfNulls<VzMenuGroup?>(size)
        }
    }
}
