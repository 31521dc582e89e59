/*
 * Groups one ticketed item's name, venue, date, image and month label with its list of
 * EmvenueTpItems tickets, so the group can travel as a Parcel. writeToParcel and the Parcel
 * constructor use the same field order, and the nested tickets are written and rebuilt through
 * EmvenueTpItems.CREATOR.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import android.os.Parcel
import android.os.Parcelable

class EmvenueTpMyTickets : Parcelable {
    var itemName: String? = null
    var venueName: String? = null
    var itemDateTime: String? = null
    var isSelected = false
    var itemMonthName: String? = null
    var itemImage: String? = null
    var itemsCount = 0
    var items: ArrayList<EmvenueTpItems?>? = null

    /**
     * Order must mirror writeToParcel; isSelected is not in the parcel, so a rebuilt object starts
     * with it false.
     */
    protected constructor(`in`: Parcel) {
        itemName = `in`.readString()
        venueName = `in`.readString()
        itemDateTime = `in`.readString()
        itemImage = `in`.readString()
        itemMonthName = `in`.readString()
        itemsCount = `in`.readInt()
        items = `in`.createTypedArrayList(EmvenueTpItems.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemName)
        dest.writeString(venueName)
        dest.writeString(itemDateTime)
        dest.writeString(itemImage)
        dest.writeString(itemMonthName)
        dest.writeInt(itemsCount)
        // Writes the list length, then each ticket via its own writeToParcel; createTypedArrayList
        // reverses this.
        dest.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmvenueTpMyTickets?> = object : Parcelable.Creator<EmvenueTpMyTickets?> {
            override fun createFromParcel(`in`: Parcel): EmvenueTpMyTickets? {
                return EmvenueTpMyTickets(`in`)
            }

            override fun newArray(size: Int): Array<EmvenueTpMyTickets?> {
                return arrayOfNulls(size)
            }
        }
    }
}
