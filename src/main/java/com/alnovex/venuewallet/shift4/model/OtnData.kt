/*
 * Mirrors a nested response object whose values, all but one, arrive as nullable strings,
 * including codes, amounts, times and dates, so callers must parse any number themselves. Only two
 * fields carry @SerializedName and @Expose; the rest map from JSON keys equal to their lowercase
 * names. A missing key leaves its field null.
 */
package com.alnovex.venuewallet.shift4.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OtnData {
    /**
     * The JSON key has an underscore, so the annotation maps it to this camel-case name; the
     * status code stays a string.
     */
    @SerializedName("cfhttp_statuscode")
    @Expose
    var cfhttpStatuscode: String? = null

    var options: String? = null

    @SerializedName("cgi_host")
    @Expose
    var cgihost: String? = null

    var trackinformation: String? = null

    var errorindicator: String? = null
    var invoice: String? = null
    var tranid: String? = null
    var vendor: String? = null
    var postfinishtime: String? = null
    var timeout: String? = null
    var metatokendata: String? = null
    var cardtype: String? = null
    var cvv2code: String? = null
    var customername: String? = null
    var zipcode: String? = null
    var cvv2valid: String? = null
    var validavs: String? = null
    var responsecode: String? = null
    var result: String? = null
    var expirationdate: String? = null
    var cvv2indicator: String? = null
    var secondaryerrorcode: String? = null
    var primaryamount: String? = null
    var cardnumber: String? = null
    var authorization: String? = null
    var expirationyear: String? = null
    var tagstarttime: String? = null
    var poststarttime: String? = null
    var functionrequestcode: String? = null
    var shorterror: String? = null
    var apiformat: String? = null
    var rawline1: String? = null
    var reference: String? = null
    var apioptions: String? = null
    var time: String? = null
    var secondaryamount: String? = null
    var clerk: String? = null
    var rawline2: String? = null
    var username: String? = null
    var errortext: String? = null
    var longerror: String? = null
    var preauthorizedamount: String? = null
    var tagfinishtime: String? = null
    var expirationmonth: String? = null
    var streetaddress: String? = null
    var uniqueid: String? = null
    var tokenserialnumber: String? = null
    var posttotaltime: String? = null
    var apisignature: String? = null
    var metatokentype: String? = null
    var merchantid: String? = null
    var date: String? = null
    var primaryerrorcode: String? = null
    var tagtotaltime: String? = null

    /**
     * The only non-string field; it defaults to false, which stays in place when the JSON lacks a
     * matching key.
     */
    var isVerbose: Boolean = false

}
