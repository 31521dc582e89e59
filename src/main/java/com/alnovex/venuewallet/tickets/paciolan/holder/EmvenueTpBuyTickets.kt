/*
 * Carries an event's identifying and display strings between Android components through a Parcel.
 * writeToParcel writes six nullable strings in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR calls that constructor when the platform rebuilds the
 * object.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import android.os.Parcel
import android.os.Parcelable

class EmvenueTpBuyTickets : Parcelable {

    var eventCode: String? = null
    var eventName: String? = null
    var eventDate: String? = null
    var eventImage: String? = null
    var venueName: String? = null
    var seasonCode: String? = null

    /**
     * Reads must mirror the order in writeToParcel exactly. Reordering, adding or removing a field
     * on only one side shifts every later value into the wrong property.
     */
    protected constructor(`in`: Parcel) {
        this.eventCode = `in`.readString()
        this.eventName = `in`.readString()
        this.eventDate = `in`.readString()
        this.eventImage = `in`.readString()
        this.venueName = `in`.readString()
        this.seasonCode = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventCode)
        dest.writeString(eventName)
        dest.writeString(eventDate)
        dest.writeString(eventImage)
        dest.writeString(venueName)
        dest.writeString(seasonCode)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EmvenueTpBuyTickets> =
            object : Parcelable.Creator<EmvenueTpBuyTickets> {
                override fun createFromParcel(`in`: Parcel): EmvenueTpBuyTickets {
                    return EmvenueTpBuyTickets(`in`)
                }

                override fun newArray(size: Int): Array<EmvenueTpBuyTickets?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
