/*
 * Drives the gift card purchase in three steps. First, onCreate loads the product list and fills
 * the spinner. Next, the buy tap calls review, which prices the chosen product against the first
 * wallet card. Last, purchase sends that same order, now carrying the identifier the review
 * returned. The products field links the spinner to the orders, and every error path goes through
 * failed, which hides the progress view before showing the alert.
 */
package com.alnovex.venuewallet

import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venuewallet.adapter.EcommerceSVProductPriceAdapter
import com.alnovex.venuewallet.model.EcomReviewError
import com.alnovex.venuewallet.model.EcommerceSVProductReviewOrder
import com.alnovex.venuewallet.model.EcommerceSpinnerSvCards
import com.alnovex.venuewallet.model.SVProductCheckout
import com.alnovex.venuewallet.model.SVProductData
import com.alnovex.venuewallet.notifiers.EcommerceReviewOrderNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVProductPurchaseNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVProductsListNotifier
import com.alnovex.venuewallet.utils.Utility
import com.google.gson.Gson

/**
 * The gift card (stored-value product) purchase, opened with its "title": the gift cards on sale
 * by value, reviewed and then bought with the wallet's default card.
 */
class EcommerceSvProductActivity : AppCompatActivity() {

    /**
     * Kept in the same order as the spinner's rows, so the selected position indexes it directly.
     * It stays empty until the list arrives, and until then a buy tap does nothing.
     */
    private var products: List<SVProductData> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecom_sv_product)
        findViewById<TextView>(R.id.ecom_sv_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.ecom_sv_buy).setOnClickListener { review() }
        // getInstance is asserted non-null with !!, so a missing manager throws here, before any
        // view reacts.
        VenueWalletManager.getInstance(this)!!.getGiftCardsData(object : EcommerceSVProductsListNotifier {
            override fun onEcommerceSVProductListSuccess(productsList: ArrayList<SVProductData>, traceIdMessage: String) {
                findViewById<View>(R.id.ecom_sv_progress).visibility = View.GONE
                products = productsList
                // Each label is the ecom_dollar string with the product's amount appended as it
                // is, with no rounding or number formatting.
                val amounts = productsList.map { product -> EcommerceSpinnerSvCards().apply { svCardsAmount = getString(R.string.ecom_dollar) + product.amount } }
                findViewById<Spinner>(R.id.ecom_sv_amounts).adapter = EcommerceSVProductPriceAdapter(this@EcommerceSvProductActivity, ArrayList(amounts))
            }

            // failed needs a non-null trace id, so null becomes an empty string. No message is
            // passed, so the alert has only the trace id.
            override fun onEcommerceSVProductListFailure(traceIdMessage: String?) = failed(traceIdMessage ?: "")

            // A token refresh failure is shown the same way as a list failure, and the response
            // text is ignored.
            override fun onRefreshTokenFailure(response: String, traceIdMessage: String) = failed(traceIdMessage)
        })
    }

    /**
     * The chosen gift card's price with the default card, then, once agreed, its purchase.
     */
    private fun review() {
        val manager = VenueWalletManager.getInstance(this)!!
        // Nothing happens when no product has loaded or nothing is selected. The spinner's -1
        // position and any index past the list give null from getOrNull.
        val product = products.getOrNull(findViewById<Spinner>(R.id.ecom_sv_amounts).selectedItemPosition) ?: return
        // Only the first main card is used. With no cards, the payment-option error is shown and
        // no request is sent.
        val card = manager.mainCardsList?.firstOrNull() ?: return failed("", getString(R.string.ecom_error_payment_option))
        val order = EcommerceSVProductReviewOrder().apply {
            svProduct = product.id
            creditCard = card.id
            buyFor = "self"
        }
        findViewById<View>(R.id.ecom_sv_progress).visibility = View.VISIBLE
        // This order object is reused by purchase after its orderIdentifier is filled from the
        // review answer, so review and purchase always refer to the same order.
        manager.svProductReviewOrder(null, Gson().toJson(order), object : EcommerceReviewOrderNotifier {
            override fun onEcommerceReviewOrderSuccess(response: String, traceIdMessage: String) {
                findViewById<View>(R.id.ecom_sv_progress).visibility = View.GONE
                // The review answer is a JSON string parsed into SVProductCheckout. Its
                // finalAmount and the card's last four digits fill the confirmation text.
                val checkout = Gson().fromJson(response, SVProductCheckout::class.java)
                order.orderIdentifier = checkout.eCommerceOrderIdentifier
                // Cancelling the dialog sends nothing; the reviewed order is simply dropped until
                // the next buy tap.
                AlertDialog.Builder(this@EcommerceSvProductActivity)
                    .setMessage(getString(R.string.ecom_sv_confirm, checkout.finalAmount, card.last4))
                    .setPositiveButton(R.string.ecom_sv_buy) { _, _ -> purchase(order) }
                    .setNegativeButton(R.string.venue_wallet_cancel_txt, null).show()
            }

            // The review error's details are ignored; only the trace id reaches the alert.
            override fun onEcommerceReviewOrderOfferingsFailure(reviewError: EcomReviewError, traceIdMessage: String) = failed(traceIdMessage)

            override fun onEcommerceReviewOrderFailure(traceIdMessage: String) = failed(traceIdMessage)
        })
    }

    private fun purchase(order: EcommerceSVProductReviewOrder) {
        findViewById<View>(R.id.ecom_sv_progress).visibility = View.VISIBLE
        // The order goes out as the same JSON that was reviewed, now with the order identifier.
        // The false flag is passed through as it is.
        VenueWalletManager.getInstance(this)!!.svProductCheckout(Gson().toJson(order), false, object : EcommerceSVProductPurchaseNotifier {
            override fun onEcommerceSVProductPurchaseSuccess(response: String, traceIdMessage: String) {
                findViewById<View>(R.id.ecom_sv_progress).visibility = View.GONE
                // The screen closes only after the user acknowledges the success dialog.
                AlertDialog.Builder(this@EcommerceSvProductActivity).setMessage(R.string.ecom_sv_bought)
                    .setPositiveButton(R.string.ecom_yes) { _, _ -> finish() }.show()
            }

            // Both purchase failure overloads show the same generic payment failure message, along
            // with the trace id.
            override fun onEcommerceSVProductPurchaseFailure(traceIdMessage: String) = failed(traceIdMessage, getString(R.string.emwallet_payment_failure_message))

            override fun onEcommerceSVProductPurchaseFailure(response: EcomReviewError, traceIdMessage: String) = failed(traceIdMessage, getString(R.string.emwallet_payment_failure_message))
        })
    }

    /**
     * Every error path ends here, so the progress view never stays visible after a failure. A null
     * message is passed to the alert as it is, next to the trace id.
     */
    private fun failed(traceIdMessage: String, message: String? = null) {
        findViewById<View>(R.id.ecom_sv_progress).visibility = View.GONE
        Utility.showAlertDialog(this, message, traceIdMessage, 0)
    }
}
