/*
 * Adds a card through a processor-hosted page. onCreateView builds a credential map from the
 * stored merchant settings, asks the manager for a transaction setup, and loads the hosted page
 * with the setup id it gets back. The web view client hands every navigation to returned, which
 * watches for the return URL, reads the card details from its query, and requests a payment
 * account through TransactionResultNotifier. updateCardDataResponseToServer sends card data on to
 * the wallet; on success it stores the new card on the shared manager, and its dialog closes the
 * add-card screens.
 */
package com.alnovex.venuewallet.fragments

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.holder.GetSetupTransactionNotifier
import com.alnovex.venuewallet.model.EcommerceTransactionResponseData
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.google.gson.Gson

/**
 * The Vantiv hosted-payments card entry: a transaction setup with Element Express, its page in a
 * web view, and, back at the return URL, a payment account for the transaction. Once the processor
 * has the card, its details go to the wallet (updateCardDataResponseToServer). Argument: "userName".
 */
class EcommercePaymentFragment : Fragment() {

    /**
     * What the processor reported of the card it took.
     */
    class ProcessTransactionData {
        var lastFour: String? = null
        var bin: String? = null
        var billingAddress1: String? = null
        var billingZipcode: String? = null
        var cardLogo: String? = null
    }

    var processTransactionData: ProcessTransactionData? = null
    var userName: String? = null
    var webView: WebView? = null
    /**
     * The setup request and returned share this map. The page loads only after the setup answers,
     * so returned always finds it filled and compares against its "returnURL".
     */
    private var credentials: HashMap<String, Any> = HashMap()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ecom_payment, container, false)
        userName = arguments?.getString("userName")
        webView = view.findViewById(R.id.ecom_payment_web)
        // The hosted page needs scripts, hence the lint suppression on this method.
        webView!!.settings.javaScriptEnabled = true
        val merchant = EcommerceWalletUtility.getVantivCredentials(requireActivity()).orEmpty()
        // Missing merchant keys become empty values instead of nulls. The address fields go out
        // empty at this stage; returned adds the billing address and zip it reads from the hosted
        // page, under other keys.
        credentials = hashMapOf(
            "accountId" to merchant["walletAccountId"].orEmpty(), "token" to merchant["walletAccountToken"].orEmpty(),
            "acceptorId" to merchant["walletAcceptorId"].orEmpty(), "applicationID" to merchant["walletApplicationId"].orEmpty(),
            "walletApplicationName" to merchant["walletApplicationName"].orEmpty(), "returnURL" to merchant["walletReturnURL"].orEmpty(),
            "terminalId" to merchant["walletTerminalId"].orEmpty(), "address" to "", "city" to "", "state" to "", "zip" to ""
        )
        webView!!.webViewClient = object : WebViewClient() {
            // Both overloads go to returned: newer platform versions call the request form and
            // older ones the string form. Returning true keeps the web view from loading the
            // return URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = returned(request.url)

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = returned(Uri.parse(url))
        }
        VenueWalletManager.getInstance(requireActivity())!!.setUpTransaction(
            EcommerceWalletUtility.getTransactionPostData(requireActivity(), credentials), object : GetSetupTransactionNotifier {
                override fun onSetupTransactionSuccess(response: String, traceIdMessage: String) {
                    // The fragment may have been detached while the request ran; without this
                    // check, requireActivity below would throw.
                    if (activity == null) return
                    val setupId = Gson().fromJson(response, EcommerceTransactionResponseData::class.java)
                        ?.transactionSetupResponse?.response?.transactionSetup?.transactionSetupID
                    // A reply that does not parse down to a setup id is handled like a failed
                    // setup and shows the same dialog with the trace id.
                    if (setupId == null) return onSetupTransactionFailure(traceIdMessage)
                    view.findViewById<View>(R.id.ecom_payment_progress).visibility = View.GONE
                    // The hosted page's base URL from settings, with the setup id appended. The
                    // spinner is hidden only once the page is about to load.
                    webView!!.loadUrl(EcommerceWalletUtility.getVantivTransactionWebUrl(requireActivity()) + setupId)
                }

                override fun onSetupTransactionFailure(traceIdMessage: String) {
                    if (activity != null) showInfoDialog(getString(R.string.ecom_wallet_add_card_failure_msg), traceIdMessage, false)
                }
            })
        return view
    }

    /**
     * The hosted page, done, goes to the return URL: a completed entry gets its payment account.
     */
    private fun returned(url: Uri): Boolean {
        // A URL outside the return URL prefix loads normally (false). Any URL at or below that
        // prefix is handled here and never loaded.
        if (!url.toString().startsWith(credentials["returnURL"].toString())) return false
        // Any status other than Complete, including a missing parameter, shows the failure dialog
        // without closing the screens, and the URL is still consumed.
        if (url.getQueryParameter("HostedPaymentStatus") != "Complete") {
            showInfoDialog(getString(R.string.ecom_wallet_add_card_failure_msg), "", false)
            return true
        }
        // Query parameters absent from the URL stay null here and go into the request below as
        // empty values.
        processTransactionData = ProcessTransactionData().apply {
            lastFour = url.getQueryParameter("LastFour")
            bin = url.getQueryParameter("BIN")
            billingAddress1 = url.getQueryParameter("BillingAddress1")
            billingZipcode = url.getQueryParameter("BillingZipcode")
            cardLogo = url.getQueryParameter("CardLogo")
        }
        // The shared credentials are copied first, so the transaction id and billing fields never
        // get written into the map that later navigations reuse.
        val request = HashMap(credentials).apply {
            put("transactionId", url.getQueryParameter("TransactionID") ?: "")
            put("address1", processTransactionData!!.billingAddress1 ?: "")
            put("zipcode", processTransactionData!!.billingZipcode ?: "")
        }
        // The result of the account creation goes to TransactionResultNotifier, which receives
        // this fragment.
        VenueWalletManager.getInstance(requireActivity())!!
            .paymentAccountCreateWithTransID(EcommerceWalletUtility.paymentAccountCreateWithTransID(requireActivity(), request), TransactionResultNotifier(this))
        return true
    }

    fun updateCardDataResponseToServer(cardData: String) {
        val manager = VenueWalletManager.getInstance(requireActivity())!!
        manager.updateAddTransaction(cardData, object : EcommercePayTransIDNotifier {
            override fun onPaymentAccountCreateWithTransIDSuccess(response: String?, traceIdMessage: String) {
                // A reply that fails to parse leaves tipAddedCard null instead of throwing.
                // isPayManageAddFlag is set either way, and EcommerceWalletAddFragment.onResume
                // reads that shared flag.
                manager.tipAddedCard = runCatching { Gson().fromJson(response, VenueWalletCardsData::class.java) }.getOrNull()
                manager.isPayManageAddFlag = true
                // closeOnOk is true only on success, so only then does OK pop the add-card
                // screens.
                if (activity != null) showInfoDialog(getString(R.string.venue_wallet_add_card_successful_msg), "", true)
            }

            override fun onPaymentAccountCreateWithTransIDFailure(traceIdMessage: String) {
                if (activity != null) showInfoDialog(getString(R.string.ecom_wallet_add_card_failure_msg), traceIdMessage, false)
            }
        })
    }

    /**
     * With closeOnOk, the card entry screens close with the dialog.
     */
    fun showInfoDialog(message: String, traceIdMessage: String, closeOnOk: Boolean) {
        // The trace id text is appended straight after the message, with no separator between
        // them.
        AlertDialog.Builder(requireActivity()).setMessage(message + traceIdMessage)
            .setPositiveButton(R.string.ecom_yes) { dialog, _ ->
                dialog.dismiss()
                // isAdded covers a fragment that left its manager while the dialog was open, where
                // parentFragmentManager would throw. closeAll pops down to and including the
                // form's back-stack entry, which takes this page off as well.
                if (closeOnOk && isAdded) EcommerceWalletAddFragment.closeAll(parentFragmentManager)
            }.show()
    }
}
