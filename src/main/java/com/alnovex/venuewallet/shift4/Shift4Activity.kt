/*
 * Submitting the form chains four asynchronous calls, each started from the previous one's success
 * callback: the identity auth header, the access data, the card post and the verification. Any
 * failure ends the chain in failed, which hides the progress view and shows an alert with the
 * trace id. The form's fields are read when the access data arrives, not when submit is pressed.
 * On success the verified card and a flag are left on the wallet manager singleton, and the
 * activity finishes.
 */
package com.alnovex.venuewallet.shift4

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.shift4.holder.AddcardShift4Notifier
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier
import com.alnovex.venuewallet.shift4.model.AddCardData
import com.alnovex.venuewallet.shift4.model.Shift4Response
import com.alnovex.venuewallet.shift4.model.VerifyCardData
import com.alnovex.venuewallet.utils.EcommerceExpiryDateWatcher
import com.alnovex.venuewallet.utils.Utility
import com.google.gson.Gson

/**
 * Adding a card through Shift4 (i4Go): an access block from the wallet, the card posted to the
 * i4Go server it names, and the card's token verified and registered with the wallet.
 */
class Shift4Activity : AppCompatActivity() {

    /**
     * Reads an EditText's current text with surrounding whitespace removed. Every card field sent
     * to the server goes through this.
     */
    private fun field(id: Int) = findViewById<EditText>(id).text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_ecom_wallet_add)
        // The layout's processor choice is hidden because this screen always uses the one
        // processor.
        findViewById<View>(R.id.ecom_add_processor).visibility = View.GONE
        // The watcher is given the same EditText it listens to, so it can rewrite that field's
        // text as the user types.
        findViewById<EditText>(R.id.ecom_add_expiry).let { it.addTextChangedListener(EcommerceExpiryDateWatcher(it)) }
        findViewById<View>(R.id.ecom_add_submit).setOnClickListener {
            findViewById<View>(R.id.ecom_add_progress).visibility = View.VISIBLE
            // The auth header is fetched again on every submit. Its value is the token passed to
            // all three wallet calls below, and a null value is passed on as an empty string.
            VenuetizeIdentityManager.getInstance(this)!!.getAuthHeader(object : IdentityTokenNotifier {
                override fun onSuccess(response: String?) = addCard(response ?: "")

                override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) = failed(traceIdMessage ?: "")
            })
        }
    }

    private fun addCard(token: String) {
        val manager = VenueWalletManager.getInstance(this)!!
        manager.getShift4Data(token, "", object : GetShift4Notifier {
            override fun onShift4Success(response: String, traceIdMessage: String) {
                val access = Gson().fromJson(response, Shift4Response::class.java)
                // The expiry is split at the first "/", so "04/27" gives month "04" and year "27".
                // Text with no "/" gives the whole text for both parts, because Kotlin's
                // substringBefore and substringAfter return the original string when the delimiter
                // is missing.
                val expiry = field(R.id.ecom_add_expiry)
                manager.addShift4Card(
                    access.i4go_server, token, "account.PostCardEntry", access.i4go_accessblock, field(R.id.ecom_add_number),
                    expiry.substringBefore("/"), expiry.substringAfter("/"), field(R.id.ecom_add_cvv), "1", field(R.id.ecom_add_name),
                    "", field(R.id.ecom_add_zip), object : AddcardShift4Notifier {
                        override fun onAddcardShift4Success(response: String, traceIdMessage: String) {
                            val card = Gson().fromJson(response, AddCardData::class.java)
                            // Any response code other than "1" stops the chain and shows the
                            // server's own i4goResponse text instead of the generic message.
                            if (card.i4goResponsecode != "1") return failed("", card.i4goResponse)
                            manager.verifyCard(token, card.i4goUniqueid, card.i4goMetatoken, object : VerifyCardNotifier {
                                override fun onVerifyCardSuccess(response: String, traceIdMessage: String) {
                                    val verified = Gson().fromJson(response, VerifyCardData::class.java)
                                    // The verified card is converted to the wallet's card model by
                                    // a Gson round trip, so only fields whose JSON names match are
                                    // carried over.
                                    manager.tipAddedCard = Gson().fromJson(Gson().toJson(verified.card), VenueWalletCardsData::class.java)
                                    manager.isPayManageAddFlag = true
                                    finish()
                                }

                                override fun onVerifyCardFailure(errorCode: Int, traceIdMessage: String) = failed(traceIdMessage)
                            })
                        }

                        override fun onAddcardShift4Failure(traceIdMessage: String) = failed(traceIdMessage)
                    })
            }

            override fun onShift4Failure(traceIdMessage: String) = failed(traceIdMessage)
        })
    }

    /**
     * With no message the generic add-card failure string is shown; the trace id is always passed
     * to the dialog.
     */
    private fun failed(traceIdMessage: String, message: String? = null) {
        findViewById<View>(R.id.ecom_add_progress).visibility = View.GONE
        Utility.showAlertDialog(this, message ?: getString(R.string.ecom_wallet_add_card_failure_msg), traceIdMessage, 0)
    }
}
