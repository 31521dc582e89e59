/*
 * Holds a user profile that can be passed between Android components through a Parcel. Name, email
 * and postal code come from the externalUserIds map when it has an entry for them and from the
 * constructor fields otherwise; the map also supplies address, state, birth date and similar
 * values. A timestamp, reset on construction and by updateExternalIds, is appended to the photo
 * URL. The timestamp is not parcelled, so an unparcelled copy gets a new one.
 */
package com.solviren.premiumseating.models.user

import android.os.Parcel
import android.os.Parcelable
import android.util.ArrayMap
import com.alnovex.venueidentity.model.VzUserProfile

data class IdentityUserObjectLocal(
    var emails: Array<String>,
    private var firstName: String,
    private var lastName: String,
    private var postalCode: String,
    val id: String,
    val userName : String,
    var externalUserIds: MutableMap<String?, String?>,
) : Parcelable {
    /**
     * Builds an empty profile with one blank email, so getEmail still has a first element, and an
     * empty ArrayMap.
     */
    constructor(): this(arrayOf(""), "","","","","", ArrayMap())

    /**
     * Copies a VzUserProfile: a null email or uuid throws NullPointerException at the !!, and
     * other null names become "". Each profile property is then stored in externalUserIds under
     * its property name, and a later duplicate name overwrites an earlier one.
     */
    constructor(user: VzUserProfile) : this(
        arrayOf(user.email!!),
        user.firstName ?: "",
        user.lastName ?: "",
        user.postalCode ?: "",
        user.uuid!!,
        user.username ?: "",
        ArrayMap()
    ) {
        _timeStampString = System.currentTimeMillis().toString()
        user.profileProperties.forEach {
            externalUserIds[it.propertyName] = it.propertyValue
        }
    }

    /**
     * Returns null when there is no photo URL entry; otherwise "x.jpg" becomes
     * "x.jpg?rand=<millis>", so the URL changes after each updateExternalIds.
     */
    fun getPhotoUrl() = externalUserIds[PHOTO_URL]?.let { "$it?rand=$_timeStampString" }


    /**
     * A map entry under FIRST_NAME wins over the constructor value; the next three getters follow
     * the same pattern.
     */
    val getFirstName: String get() = externalUserIds[FIRST_NAME] ?: firstName

    val getLastName: String get() = externalUserIds[LAST_NAME] ?: lastName

    /**
     * Falls back to the first email; an empty emails array throws NoSuchElementException.
     */
    val getEmail: String get() = externalUserIds[EMAIL] ?: emails.first()

    val getPostalCode: String get() = externalUserIds[POSTAL_CODE] ?: postalCode

    fun getAddress() = externalUserIds[STREET_ADDRESS]

    fun getState() = externalUserIds[STATE]

    fun getBirthDate() = externalUserIds[BIRTH_DATE]

    fun getCity() = externalUserIds[CITY]

    fun getFavPlayer() = externalUserIds[FAVOURITE_PLAYER]

    fun getFacebookEmail() = externalUserIds[FB_EMAIL]

    /**
     * A missing entry gives -1, and a non-numeric value such as "abc" fails toInt, is caught, and
     * also gives -1.
     */
    fun getInterestIndex(): Int = runCatching { externalUserIds[INTEREST]?.toInt() ?: -1 }.getOrDefault(-1)

    /**
     * Set for the primary constructor; the VzUserProfile constructor overwrites it in its body.
     */
    private var _timeStampString: String = System.currentTimeMillis().toString()

    /**
     * Merges the entries, replacing values for existing keys, then refreshes the timestamp so
     * getPhotoUrl yields a new URL.
     */
    fun updateExternalIds(dataToAdd: Map<String, String>) {
        externalUserIds.putAll(dataToAdd)
        _timeStampString = System.currentTimeMillis().toString()
    }


    /**
     * Uses the name if either part is non-blank, so first "Ana" with a blank last name gives "Ana
     * " with a trailing space. Only when both are blank is the email returned.
     */
    fun getDisplayUserName(): String {
        if (getFirstName.isNotBlank() || getLastName.isNotBlank()) {
            return "$getFirstName $getLastName"
        }
        return getEmail
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the exact order createFromParcel reads them, then the map as a count
     * followed by key/value pairs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringArray(emails)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(postalCode)
        dest.writeString(id)
        dest.writeString(userName)

        // Now writing the map
        val externalUserIds = externalUserIds
        dest.writeInt(externalUserIds.size)
        for ((key, value) in externalUserIds) {
            dest.writeString(key)
            dest.writeString(value)
        }

    }

    companion object {

        private val USERNAME = "userName"
        private val MEMBER_SINCE = "memberSince"
        private val SINCE_DATE_FORMAT = "dd/MM/yy"
        private val MEMBER_TYPE = "memberType"

        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"

        const val STREET_ADDRESS = "streetAddress"
        const val BIRTH_DATE = "dob"
        const val CITY = "city"
        const val FAVOURITE_PLAYER = "favPlayer"
        const val FB_EMAIL = "FacebookEmail"

        const val INTEREST = "interest"

        const val EMAIL = "Email"

        const val POSTAL_CODE = "postalCode"

        const val STATE = "stateOrProvince"

        const val REPRESENTATIVE = "customerRep"

        private val PHOTO_URL = "UserProfile_Photo_URL"

        private val PHOTO_DATA = "userProfile_Photo_Data"


        @JvmField
        val CREATOR: Parcelable.Creator<IdentityUserObjectLocal> = object : Parcelable.Creator<IdentityUserObjectLocal> {
            override fun createFromParcel(input: Parcel): IdentityUserObjectLocal =
                IdentityUserObjectLocal(
                    input.createStringArray() as Array<String>,
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    LinkedHashMap(),
                ).apply {
                    // Reads the count and that many key/value pairs, rebuilding the map in written
                    // order and replacing the placeholder map passed to the constructor.
                    val size = input.readInt()
                    val emp = LinkedHashMap<String?, String?>(size)
                    for (i in 0 until size) {
                        emp[input.readString()] = input.readString()
                    }
                    externalUserIds = emp
                }
            override fun newArray(size: Int): Array<IdentityUserObjectLocal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
