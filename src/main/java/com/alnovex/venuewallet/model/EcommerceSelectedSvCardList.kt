/*
 * Parcelable holder for one selected stored-value card ID, so it can travel in Android intents or
 * bundles. writeToParcel and the parcel constructor must handle the same fields in the same order,
 * and CREATOR rebuilds instances from a parcel.
 */
package com.alnovex.venuewallet.model

import android.os.Parcel
import android.os.Parcelable

class EcommerceSelectedSvCardList() : Parcelable {
    var cardId: String? = null

    /**
     * readString returns null when null was written, so an unset cardId round-trips as null.
     */
    constructor(parcel: Parcel): this() {
        cardId = parcel.readString()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcommerceSelectedSvCardList> = object : Parcelable.Creator<EcommerceSelectedSvCardList> {
            override fun createFromParcel(parcel: Parcel): EcommerceSelectedSvCardList {
                return EcommerceSelectedSvCardList(parcel)
            }

            override fun newArray(size: Int): Array<EcommerceSelectedSvCardList?> {
                return arrayOfNulls(size)
            }
        }
    }

}
