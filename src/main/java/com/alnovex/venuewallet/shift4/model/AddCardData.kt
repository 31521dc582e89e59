/*
 * Holds an add-card result as mutable, nullable fields that Gson fills from the JSON keys named in
 * @SerializedName. A field stays null when its key is absent. The otn field nests an OtnData
 * object.
 */
package com.alnovex.venuewallet.shift4.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddCardData  {
    @SerializedName("i4go_expirationyear")
    @Expose
    var i4goExpirationyear: String? = null

    @SerializedName("i4go_postalcode")
    @Expose
    var i4goPostalcode: String? = null

    @SerializedName("i4go_responsecode")
    @Expose
    var i4goResponsecode: String? = null

    @SerializedName("i4go_cardtype")
    @Expose
    var i4goCardtype: String? = null

    @SerializedName("i4go_metatoken")
    @Expose
    var i4goMetatoken: String? = null

    @SerializedName("i4go_streetaddress")
    @Expose
    var i4goStreetaddress: String? = null

    @SerializedName("i4go_uniqueid")
    @Expose
    var i4goUniqueid: String? = null

    @SerializedName("i4go_expirationmonth")
    @Expose
    var i4goExpirationmonth: String? = null

    @SerializedName("i4go_response")
    @Expose
    var i4goResponse: String? = null

    @SerializedName("i4go_cardholdername")
    @Expose
    var i4goCardholdername: String? = null

    var otn: OtnData? = null
}
