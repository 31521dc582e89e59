/*
 * Represents one ticket, with its barcode, status flags, seat location and on-screen selection
 * state, that Android can pass between components as a Parcel. writeToParcel flattens the fields
 * in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence, so the two must always change together.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import android.os.Parcel
import android.os.Parcelable

class EmvenueTpItems : Parcelable {
    var ticketId: String? = null
    var barcode: String? = null
    var barcodeStatus: String? = null
    var isPrinted = false
    var isScanned = false
    var isTransferrable = false
    var isHasPendingPostSaleActivity = false
    var priceType: String? = null
    var promoText: String? = null
    var seatingType: String? = null
    var memberType: String? = null
    var section: String? = null
    var row: String? = null
    var seat: String? = null
    var isCadillacGrille = false
    var isSelected = false

    /**
     * Reads fields in exactly the order writeToParcel writes them, not declaration order: ten
     * strings, five flag bytes, then one int; a mismatch shifts every later value.
     */
    protected constructor(`in`: Parcel) {
        ticketId = `in`.readString()
        barcode = `in`.readString()
        barcodeStatus = `in`.readString()
        priceType = `in`.readString()
        seatingType = `in`.readString()
        memberType = `in`.readString()
        section = `in`.readString()
        row = `in`.readString()
        seat = `in`.readString()
        promoText = `in`.readString()
        isPrinted = `in`.readByte().toInt() != 0
        isScanned = `in`.readByte().toInt() != 0
        isTransferrable = `in`.readByte().toInt() != 0
        isHasPendingPostSaleActivity = `in`.readByte().toInt() != 0
        isCadillacGrille = `in`.readByte().toInt() != 0
        // isSelected is written as an int, so it is read with readInt, and only the value 1 counts
        // as selected.
        isSelected = `in`.readInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ticketId)
        dest.writeString(barcode)
        dest.writeString(barcodeStatus)
        dest.writeString(priceType)
        dest.writeString(seatingType)
        dest.writeString(memberType)
        dest.writeString(section)
        dest.writeString(row)
        dest.writeString(seat)
        dest.writeString(promoText)
        // Each flag is stored as one byte, 1 for true and 0 for false; on read, any nonzero byte
        // becomes true.
        dest.writeByte((if (isPrinted) 1 else 0).toByte())
        dest.writeByte((if (isScanned) 1 else 0).toByte())
        dest.writeByte((if (isTransferrable) 1 else 0).toByte())
        dest.writeByte((if (isHasPendingPostSaleActivity) 1 else 0).toByte())
        dest.writeByte((if (isCadillacGrille) 1 else 0).toByte())
        dest.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmvenueTpItems?> = object : Parcelable.Creator<EmvenueTpItems?> {
            override fun createFromParcel(`in`: Parcel): EmvenueTpItems? {
                return EmvenueTpItems(`in`)
            }

            override fun newArray(size: Int): Array<EmvenueTpItems?> {
                return arrayOfNulls(size)
            }
        }
    }
}
