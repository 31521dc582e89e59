/*
 * Turns a payment-account tokenization reply into the card record that the payment fragment sends
 * to its server, or shows an error dialog when tokenization fails. On success the JSON reply is
 * parsed with Gson, its account ID becomes the token, and card details are merged in from the
 * fragment's processTransactionData, its userName and the reply's card expiry. The assembled
 * JSONObject string is then handed to updateCardDataResponseToServer. All state lives in the
 * fragment passed to the constructor, which must already hold processTransactionData when a
 * success arrives.
 */
package com.alnovex.venuewallet.fragments

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EcommercePayTransIDResponseData
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier

import org.json.JSONException
import org.json.JSONObject

/**
 * Class which handles the EcommercePayTransID success and failure responses.
 */
class TransactionResultNotifier(private val fragment: EcommercePaymentFragment) : EcommercePayTransIDNotifier {

	/**
	 * Method which handles the tokenization success flow.
	 *
	 * @param response       the tokenization response.
	 * @param traceIdMessage the trace id message of the call.
	 */
	override fun onPaymentAccountCreateWithTransIDSuccess(response: String?, traceIdMessage: String) {
		// A null response ends the call silently: nothing is sent to the server and no dialog is
		// shown.
		if (response != null) {//info from token
			val transactionIdResponse = GsonInstrumentation.fromJson(Gson(), response, EcommercePayTransIDResponseData::class.java)
			// Every level of this chain must be present; a missing one throws a
			// NullPointerException here, outside the JSONException handler below.
			val token = transactionIdResponse!!.paymentAccountCreateWithTransIDResponse!!.response!!.paymentAccount!!.paymentAccountID
			try {
				val infoFromTransactionID = JSONObject()
				//Put Values from response in to json object "infoFromTransactionID our data from add card call"
				infoFromTransactionID.put("token", token)
				infoFromTransactionID.put("last4", fragment.processTransactionData!!.lastFour)
				// A null or empty user name leaves both name fields as empty strings.
				if (fragment.userName != null && !fragment.userName.equals("", ignoreCase = true)) {
					// The name is split on single spaces and only the first two pieces are used,
					// so "Ann Lee" gives firstName Ann and lastName Lee, while a single word gets
					// an empty lastName.
					val splitsName = fragment.userName!!.split(" ".toRegex()).toTypedArray()
					if (splitsName.size > 1) {
						infoFromTransactionID.put("firstName", splitsName[0])
						infoFromTransactionID.put("lastName", splitsName[1])
					} else {
						infoFromTransactionID.put("firstName", splitsName[0])
						infoFromTransactionID.put("lastName", "")
					}
				} else {
					infoFromTransactionID.put("firstName", "")
					infoFromTransactionID.put("lastName", "")
				}
				infoFromTransactionID.put("binNumber", fragment.processTransactionData!!.bin)
				infoFromTransactionID.put("address", fragment.processTransactionData!!.billingAddress1)
				if (transactionIdResponse.paymentAccountCreateWithTransIDResponse != null
					&& transactionIdResponse.paymentAccountCreateWithTransIDResponse!!.response != null
					&& transactionIdResponse.paymentAccountCreateWithTransIDResponse!!.response!!.card != null
				) {
					// Expiry fields are added only when the reply carries them, so the record may
					// lack expiryMonth or expiryYear.
					if (transactionIdResponse.paymentAccountCreateWithTransIDResponse!!.response!!.card!!.expirationMonth != null)
						infoFromTransactionID.put("expiryMonth", transactionIdResponse.paymentAccountCreateWithTransIDResponse!!.response!!.card!!.expirationMonth)

					if (transactionIdResponse.paymentAccountCreateWithTransIDResponse!!.response!!.card!!.expirationYear != null)
						// The reply's expiration year is treated as two digits and prefixed with
						// 20 to form a four-digit year.
						infoFromTransactionID.put("expiryYear", "20" + transactionIdResponse.paymentAccountCreateWithTransIDResponse!!.response!!.card!!.expirationYear)
				}
				// Without a card logo no operator key is written; amex in any case maps to the
				// localized Amex card name, which needs an attached activity, and any other logo
				// is stored lowercased, so VISA becomes visa.
				if (fragment.processTransactionData!!.cardLogo != null) {
					if (fragment.processTransactionData!!.cardLogo!!.lowercase().equals("amex", ignoreCase = true))
						infoFromTransactionID.put("operator", fragment.activity!!.resources.getString(R.string.ecom_amex_cardname))
					else
						infoFromTransactionID.put("operator", fragment.processTransactionData!!.cardLogo!!.lowercase())
				}
				infoFromTransactionID.put("postalCode", fragment.processTransactionData!!.billingZipcode)
				//update card data on the server
				fragment.updateCardDataResponseToServer(JSONObjectInstrumentation.toString(infoFromTransactionID))
			} catch (e: JSONException) {
				e.toString()
			}
		}
	}

	/**
	 * Method which handles the tokenization failure flow.
	 *
	 * @param traceIdMessage the trace id message of the call.
	 */
	override fun onPaymentAccountCreateWithTransIDFailure(traceIdMessage: String) {
		// The dialog pairs the generic add-card failure message with the failed call's trace id.
		fragment.showInfoDialog(fragment.resources.getString(R.string.ecom_wallet_add_card_failure_msg), traceIdMessage, false)
	}
}
