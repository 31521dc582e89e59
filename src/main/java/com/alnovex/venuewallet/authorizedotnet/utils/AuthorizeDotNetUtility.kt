/*
 * Turns a map of form values into the XML body for an Authorize.Net payment profile request.
 * getPostData reads postType. For "add" it builds a createCustomerPaymentProfileRequest with
 * merchant credentials, the customer profile id, the billing address, card details and a
 * validation mode taken from resources. Any other type yields only the XML declaration.
 * getInstance records the latest context and returns the object itself.
 */
package com.alnovex.venuewallet.authorizedotnet.utils

import android.content.Context
import android.text.TextUtils

import com.alnovex.venuewallet.R

object AuthorizeDotNetUtility {
    private var sInstance: AuthorizeDotNetUtility? = null
    private var context: Context? = null

    /**
     * Every call replaces the stored context with the one passed in. The result is always this
     * same object and is not null once assigned.
     */
    fun getInstance(mContext: Context): AuthorizeDotNetUtility? {
        context = mContext
        if (sInstance == null) {
            sInstance = AuthorizeDotNetUtility
        }
        return sInstance
    }

    // Escapes a value for use as XML element text; null becomes "null"
    private fun escapeXml(value: Any?): String = TextUtils.htmlEncode(value.toString())

    @JvmStatic
    fun getPostData(context: Context, hashmap: HashMap<String, Any>): String {
        // These four keys are cast to String?, so a non-string value under them throws
        // ClassCastException, while a missing key gives null. The remaining fields are read as Any
        // and passed through toString.
        val postType = hashmap["postType"] as String?
        val customerProfileId = hashmap["customerProfileId"] as String?
        val merchantAuthentication = ("<merchantAuthentication>" +
                "<name>" + escapeXml(hashmap["merchantAuthenticationName"] as String?) + "</name>"
                + "<transactionKey>" + escapeXml(hashmap["transactionKey"] as String?) + "</transactionKey>" + "</merchantAuthentication>")
        // equals on a null postType returns false, so a missing type falls to the declaration-only
        // branch. Matching ignores case, so "ADD" also builds the full request.
        return if (postType.equals("add", ignoreCase = true)) {
            var hashcodeXML = "<?xml version='1.0' encoding='utf-8'?>"
            val builder = StringBuilder(
                hashcodeXML + "<createCustomerPaymentProfileRequest xmlns=" +
                        "'AnetApi/xml/v1/schema/AnetApiSchema.xsd'>"
            )
            // Values are HTML-encoded, so "A&B" is sent as "A&amp;B"; elements follow the schema's
            // required order.
            builder.append(merchantAuthentication)
                .append(" <customerProfileId>").append(escapeXml(customerProfileId)).append("</customerProfileId>")
                .append("   <paymentProfile><billTo><firstName>").append(escapeXml(hashmap["firstName"]))
                .append("</firstName><lastName>").append(escapeXml(hashmap["lastName"])).append("</lastName>")
                .append("<address>").append(escapeXml(hashmap["address"])).append("</address>")
                .append("<city>").append(escapeXml(hashmap["city"])).append("</city>")
                .append("<state>").append(escapeXml(hashmap["state"])).append("</state>")
                .append("<zip>").append(escapeXml(hashmap["zip"])).append("</zip>")
                .append("</billTo>" + "<payment><creditCard><cardNumber>")
                .append(escapeXml(hashmap["cardNumber"])).append("</cardNumber>")
                .append("<expirationDate>").append(escapeXml(hashmap["expiryDate"])).append("</expirationDate>")
                .append("<cardCode>").append(escapeXml(hashmap["cardCode"]))
            // The validation mode resource text is appended without escaping, unlike the map
            // values, so it must already be valid XML element text.
            builder.append("</cardCode></creditCard></payment></paymentProfile>")
                .append("<validationMode>").append(context.resources.getString(R.string.merchant_validation_mode)).append("</validationMode>")
                .append("</createCustomerPaymentProfileRequest>")
            hashcodeXML = builder.toString()

            hashcodeXML
        } else {
            var hashcodeXML = "<?xml version='1.0' encoding='utf-8'?>"
            hashcodeXML
        }
    }

}
