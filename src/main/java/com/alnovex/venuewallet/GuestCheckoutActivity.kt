/*
 * Builds a card payment from the guest's typed name, card and postcode, and sends it as a guest
 * checkout once the auth header attempt returns, whether that attempt succeeds or fails. onCreate
 * fills the form from the wallet manager, labels the pay button with the order total and starts an
 * optional countdown. pay assembles the payload, submit sends it, and failed hides the progress
 * view after a decline. The countdown is shared state: a paid order or leaving the screen cancels
 * it, and when it runs out the screen closes.
 */
package com.alnovex.venuewallet

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.paciolan.CheckoutCartPayload
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse
import com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener
import com.alnovex.venuewallet.retrofit.paciolan.PaciolanWalletApi
import com.alnovex.venuewallet.retrofit.paciolan.PaciolanWalletApiUtils
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.alnovex.venuewallet.utils.EcommerceExpiryDateWatcher
import com.alnovex.venuewallet.utils.Utility

/**
 * The guest checkout of a ticket order, given "paymentClass", "countdown_timer" (seconds) and
 * "from": the guest's name and card pay the order through Paciolan before the cart's time runs
 * out. The guest's name and postcode are kept for the next checkout. The caller's
 * VenueWalletManager.paciolanCheckoutListener hears of the timer and the paid order; a decline is
 * shown here, where the guest can pay again.
 */
class GuestCheckoutActivity : AppCompatActivity() {

    private var timer: CountDownTimer? = null
    /**
     * A getter rather than a stored value, so each use reads whatever listener the manager holds
     * at that moment; a null listener means the event is dropped.
     */
    private val listener get() = VenueWalletManager.paciolanCheckoutListener

    /**
     * Returns the trimmed text of an EditText looked up by view id; an empty field gives an empty
     * string, never null.
     */
    private fun field(id: Int) = findViewById<EditText>(id).text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_checkout)
        val request = intent.getSerializableExtra("paymentClass") as EmvPaymentRequest?
        val total = EcommerceWalletUtility.orderTotal(request)
        val manager = VenueWalletManager.getInstance(this)!!
        findViewById<EditText>(R.id.guest_first).setText(manager.getUserFirstName())
        findViewById<EditText>(R.id.guest_last).setText(manager.getUserLastName())
        findViewById<EditText>(R.id.guest_zip).setText(manager.getUserAddress())
        findViewById<EditText>(R.id.guest_expiry).let { it.addTextChangedListener(EcommerceExpiryDateWatcher(it)) }
        findViewById<Button>(R.id.guest_pay).text = getString(R.string.ecom_wallet_pay_total, EcommerceWalletUtility.roundTwoDecimals(total))
        findViewById<View>(R.id.guest_pay).setOnClickListener { pay(request, total) }
        // A missing extra gives 0, and zero or a negative value starts no timer, so the screen
        // then has no time limit.
        val seconds = (intent.getSerializableExtra("countdown_timer") as Float?) ?: 0f
        if (seconds > 0) {
            // Seconds become milliseconds, with one tick per second; for example, 90.5 gives 90500
            // ms.
            timer = object : CountDownTimer((seconds * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val left = millisUntilFinished / 1000
                    // Shows minutes and zero-padded seconds: 90500 ms remaining gives left = 90,
                    // which shows as "1:30".
                    findViewById<TextView>(R.id.guest_timer).text = String.format("%d:%02d", left / 60, left % 60)
                    listener?.onCheckoutTimerElapsed(millisUntilFinished)
                }

                override fun onFinish() {
                    // Time ran out before a paid response cancelled the timer: the caller hears a
                    // timer error and the screen closes.
                    listener?.onCheckoutTimerError()
                    finish()
                }
            }.start()
        }
    }

    private fun pay(request: EmvPaymentRequest?, total: Double) {
        // Saves the name and postcode on every tap, before the payment is built, so they are kept
        // even when the payment is then declined.
        VenueWalletManager.getInstance(this)!!.saveUserInfo(field(R.id.guest_first), field(R.id.guest_last), field(R.id.guest_zip))
        val expiry = field(R.id.guest_expiry)
        // Reuses the request's checkout payload when it carries one, and sets its total and
        // payment fields in place.
        val payload = request?.appCustomData?.checkoutPayload ?: CheckoutPayload()
        payload.totalAmount = total.toFloat()
        payload.pacPayload = (payload.pacPayload ?: CheckoutCartPayload()).apply {
            // The payments list is replaced rather than appended to, so a second tap after a
            // decline still sends a single card payment.
            payments = arrayListOf(eMVPaciolanPayment().apply {
                paymentMethod = "CC"
                amount = total.toFloat()
                cardholderName = field(R.id.guest_first) + " " + field(R.id.guest_last)
                accountNumber = field(R.id.guest_number)
                // The expiry is read as month/two-digit year: "08/27" gives month 8 and year 2027,
                // and text that does not parse gives month 0 and year 2000.
                expirationMonth = expiry.substringBefore("/").toIntOrNull() ?: 0
                expirationYear = 2000 + (expiry.substringAfter("/").toIntOrNull() ?: 0)
                cardVerificationNumber = field(R.id.guest_cvv)
                billingPostalCode = field(R.id.guest_zip)
            })
        }
        // The progress view stays up on success because the screen then finishes; only failed
        // hides it.
        findViewById<View>(R.id.guest_progress).visibility = View.VISIBLE
        VenuetizeIdentityManager.getInstance(this)!!.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String?) = submit(response, payload)

            // A failed header lookup still submits, with no token, so the guest can pay without a
            // session.
            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) = submit(null, payload)
        })
    }

    /**
     * A guest without a session checks out without an Authorization header.
     */
    private fun submit(token: String?, payload: CheckoutPayload) {
        PaciolanWalletApiUtils(this)
        PaciolanWalletApi(this).guestCheckout(token, payload, object : PaciolanCheckoutListener {
            override fun onCheckoutResponse(response: CheckoutResponse?) {
                // Cancels the countdown before notifying, so its timer error cannot fire after the
                // order has been paid.
                timer?.cancel()
                listener?.onCheckoutStopTimer()
                listener?.onCheckoutResponse(response)
                finish()
            }

            override fun onCheckoutError(errorMessage: String?) = failed(errorMessage)

            override fun onWalletCheckoutError(errorMessage: String?) = failed(errorMessage)

            // This screen raises the timer events from its own countdown, so the API's versions of
            // them are ignored here.
            override fun onCheckoutStopTimer() {}

            override fun onCheckoutTimerError() {}

            override fun onCheckoutTimerElapsed(milliseconds: Long) {}
        })
    }

    private fun failed(message: String?) {
        findViewById<View>(R.id.guest_progress).visibility = View.GONE
        // The decline is shown over the form with the fields left as typed, so the guest can
        // correct them and tap pay again.
        Utility.showAlertDialog(this, message, "", 0)
    }

    override fun onDestroy() {
        // Stops the countdown when the screen goes away, so no tick and no end-of-time callback
        // reaches the caller after that.
        timer?.cancel()
        super.onDestroy()
    }
}
