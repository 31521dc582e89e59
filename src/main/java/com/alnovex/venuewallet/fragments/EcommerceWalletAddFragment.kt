/*
 * Collects card details in a form and, on submit, either edits an existing card or adds a new one
 * through the processor picked in the radio group. Each processor path is a chain of manager
 * callbacks that ends in added on success or failed on any error. added stores the new card on the
 * shared manager, sets isPayManageAddFlag and closes the form. The hosted-page processor instead
 * stacks EcommercePaymentFragment in the same container. Shift4 opens its own screen, and onResume
 * closes the form once the shared flag is set. The companion's closeAll lets the stacked page
 * close everything down to the form's entry.
 */
package com.alnovex.venuewallet.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfiles
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeResponse
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeCustomerProfileNotifier
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeDotNetCardNotifier
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeRegisterProfileNotifier
import com.alnovex.venuewallet.authorizedotnet.utils.AuthorizeDotNetUtility
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier
import com.alnovex.venuewallet.model.ClientCredentials
import com.alnovex.venuewallet.model.EcommerceEcomFreedomPayAddCardPayLoad
import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardRequest
import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardResponse
import com.alnovex.venuewallet.model.EcommerceFreedomPayBillingAddress
import com.alnovex.venuewallet.model.EmvPaymentProvider
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.notifiers.EcomFreedomPayAddCardNotifier
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayAddCardNotifier
import com.alnovex.venuewallet.utils.EcommerceExpiryDateWatcher
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.alnovex.venuewallet.utils.Utility
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The add-card form. VenueWalletManager.performAddCard gives it the "configResponse",
 * "appearanceId" and "fromFlag" arguments. The card goes to the chosen processor (FreedomPay,
 * Vantiv's hosted page, Authorize.Net, or Shift4 in its own screen), whose token the wallet then
 * registers. Given a "card", the form edits that card's name and expiry instead.
 */
class EcommerceWalletAddFragment : Fragment() {

    /**
     * Non-null only while the form edits an existing card, which also switches submit over to
     * update.
     */
    private var card: VenueWalletCardsData? = null
    private var progress: ProgressBar? = null
    /**
     * Set only once the Shift4 screen has been opened, so onResume closes the form on returning
     * from there and not on every resume.
     */
    private var shift4Open = false
    /**
     * The form fields by key. text and the helpers below look them up with !!, so every key they
     * use must exist in this map.
     */
    private lateinit var fields: Map<String, EditText>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ecom_wallet_add, container, false)
        card = arguments?.getSerializable("card") as VenueWalletCardsData?
        progress = view.findViewById(R.id.ecom_add_progress)
        fields = mapOf(
            "name" to view.findViewById(R.id.ecom_add_name), "number" to view.findViewById(R.id.ecom_add_number),
            "expiry" to view.findViewById(R.id.ecom_add_expiry), "cvv" to view.findViewById(R.id.ecom_add_cvv), "zip" to view.findViewById(R.id.ecom_add_zip)
        )
        fields["expiry"]!!.addTextChangedListener(EcommerceExpiryDateWatcher(fields["expiry"]!!))
        val processors = view.findViewById<RadioGroup>(R.id.ecom_add_processor)
        // The hosted page is the default processor when the app's payment-provider string equals
        // VANTIV's value as text; otherwise FreedomPay is preselected.
        processors.check(if (getString(R.string.emvwallet_payment_provider) == "" + EmvPaymentProvider.VANTIV.value) R.id.ecom_add_vantiv else R.id.ecom_add_freedompay)
        card?.let { edited ->
            processors.visibility = View.GONE
            // Number, CVV and zip are hidden while editing, since update sends only the names and
            // the expiry.
            listOf("number", "cvv", "zip").forEach { fields[it]!!.visibility = View.GONE }
            // Null name parts are skipped, so a card with only a first name shows just that name,
            // without a trailing space.
            fields["name"]!!.setText(listOfNotNull(edited.firstName, edited.lastName).joinToString(" "))
        }
        view.findViewById<View>(R.id.ecom_add_submit).setOnClickListener {
            progress!!.visibility = View.VISIBLE
            when {
                // An edited card always goes to update, whatever radio button is checked.
                card != null -> update()
                processors.checkedRadioButtonId == R.id.ecom_add_vantiv -> {
                    // The hosted page has its own spinner. It is added to this form's container
                    // (id) on top of the form, with a back-stack entry, so Back returns to the
                    // form.
                    progress!!.visibility = View.GONE
                    parentFragmentManager.beginTransaction().add(id, EcommercePaymentFragment().apply {
                        // Only the typed name goes along; the hosted page collects the card
                        // itself.
                        arguments = Bundle().apply { putString("userName", text("name")) }
                    }).addToBackStack(null).commit()
                }
                processors.checkedRadioButtonId == R.id.ecom_add_authorize -> authorizeNet()
                processors.checkedRadioButtonId == R.id.ecom_add_shift4 -> {
                    shift4Open = true
                    progress!!.visibility = View.GONE
                    // No callback comes back from this call; onResume notices the result through
                    // isPayManageAddFlag.
                    VenueWalletManager.getInstance(requireActivity())!!.openShift4(requireActivity())
                }
                else -> freedomPay()
            }
        }
        return view
    }

    /**
     * Back from Shift4's screen with its card added, the form closes.
     */
    override fun onResume() {
        super.onResume()
        // isPayManageAddFlag lives on the shared manager. added here and
        // updateCardDataResponseToServer in EcommercePaymentFragment both set it.
        if (shift4Open && VenueWalletManager.getInstance(requireActivity())!!.isPayManageAddFlag) close()
    }

    /**
     * Text is trimmed here, so every processor request gets the same trimmed values.
     */
    private fun text(name: String) = fields[name]!!.text.toString().trim()

    /**
     * "7/25" gives "07". Text without a slash is taken whole and padded to at least two
     * characters, so "725" stays "725".
     */
    private fun month() = text("expiry").substringBefore("/").padStart(2, '0')

    /**
     * Only the last two characters after the slash count: "07/2025" and "7/25" both give "2025".
     * Without a slash, the last two characters of the whole text are used.
     */
    private fun year() = "20" + text("expiry").substringAfter("/").takeLast(2)

    /**
     * Everything before the first space: "A B C" gives "A" here and "B C" from lastName. A single
     * word is the whole first name and leaves lastName empty.
     */
    private fun firstName() = text("name").substringBefore(" ")

    private fun lastName() = text("name").substringAfter(" ", "")

    private fun update() {
        val params = hashMapOf<String, Any>("first_name" to firstName(), "last_name" to lastName(), "exp_month" to month(), "exp_year" to year())
        // card is set here, because update is reached only through the submit branch taken when
        // card is non-null. A refresh-token failure is reported like any other failure.
        VenueWalletManager.getInstance(requireActivity())!!.getWalletUpdateCard(requireActivity(), card!!.id, params, object : VenueWalletAddCardNotifier {
            override fun onAddCardSuccess(data: String?, traceIdMessage: String) = added(data)

            override fun onAddCardsFailure(traceIdMessage: String) = failed(traceIdMessage)

            override fun getRefreshTokenFailure(response: String?, traceIdMessage: String) = failed(traceIdMessage)
        })
    }

    /**
     * FreedomPay: a session from the wallet, the card tokenized by FreedomPay, the token registered
     * with the wallet.
     */
    private fun freedomPay() {
        val manager = VenueWalletManager.getInstance(requireActivity())!!
        manager.getFreedomPaySessionKey(object : EcomGetFreedomPaySessionKeyNotifier {
            override fun onEcomGetFreedomPaySessionSuccess(response: String, traceIdMessage: String) {
                // JSONObject throws here, inside the callback, on a reply that is not JSON.
                val sessionKey = JSONObject(response).optString("sessionKey")
                val request = EcommerceFreedomPayAddCardRequest().apply {
                    nameOnCard = text("name")
                    cardNumber = text("number")
                    // A month or year that is not a number is sent as 0 rather than stopping the
                    // request.
                    expiryMonth = month().toIntOrNull() ?: 0
                    expiryYear = year().toIntOrNull() ?: 0
                    cvv = text("cvv")
                    billingAddress = EcommerceFreedomPayBillingAddress().apply { postalCode = text("zip") }
                    isSaveOnFile = true
                }
                // The session key is used twice: for this tokenization, and again as
                // freedomPayAccessToken when the token is registered with the wallet.
                manager.freedomPayAddCard(sessionKey, Gson().toJson(request), object : EcommerceFreedomPayAddCardNotifier {
                    override fun onEcommFreedomPayAddCardSuccess(response: EcommerceFreedomPayAddCardResponse, traceIdMessage: String) {
                        val payload = EcommerceEcomFreedomPayAddCardPayLoad().apply {
                            creditCardToken = response.token
                            freedomPayAccessToken = sessionKey
                        }
                        manager.ecommerceFreedomPayAddCard(Gson().toJson(payload), object : EcomFreedomPayAddCardNotifier {
                            override fun onEcomFreedomPayAddCardSuccess(responseData: String, traceIdMessage: String) = added(responseData)

                            override fun onEcomFreedomPayAddCardFailure(traceIdMessage: String) = failed(traceIdMessage)
                        })
                    }

                    // This is the only FreedomPay step whose own message is shown; a blank one
                    // falls back to the generic failure text in failed.
                    override fun onEcommFreedomPayAddCardFailure(errorMessage: String, traceIdMessage: String) = failed(traceIdMessage, errorMessage)
                })
            }

            override fun onEcomGetFreedomPaySessionFailure(traceIdMessage: String) = failed(traceIdMessage)
        })
    }

    /**
     * Authorize.Net: the user's customer profile from the wallet, a payment profile for the card
     * at Authorize.Net, registered with the wallet.
     */
    private fun authorizeNet() {
        val manager = VenueWalletManager.getInstance(requireActivity())!!
        manager.getCustomerProfiles(object : AuthorizeCustomerProfileNotifier {
            override fun onSuccess(response: AuthorizeCustomerProfiles) {
                manager.customerProfilesData = response.customerProfilesData
                // The profile list is cached on the manager before it is checked. With no profile
                // token, the Elvis operator returns through onFailure, which shows the generic
                // failure.
                val profile = response.customerProfilesData?.firstOrNull()?.customerProfileToken ?: return onFailure()
                // The first authorizeConfig entry supplies the merchant login and transaction key;
                // the !! and [0] throw if the config has no such entry.
                val merchant = Gson().fromJson(EcommerceWalletUtility.getWalletConfig(requireActivity()), ClientCredentials::class.java).authorizeConfig!![0]
                // expiryDate is the year, then the month: "7/25" gives "2025-07". Address, city
                // and state are sent empty, and the zip comes from the form.
                val request = hashMapOf<String, Any>(
                    "postType" to "add", "customerProfileId" to profile, "merchantAuthenticationName" to (merchant.authorizeNetLogin ?: ""),
                    "transactionKey" to (merchant.authorizeTransactionKey ?: ""), "firstName" to firstName(), "lastName" to lastName(),
                    "address" to "", "city" to "", "state" to "", "zip" to text("zip"), "cardNumber" to text("number"),
                    "expiryDate" to year() + "-" + month(), "cardCode" to text("cvv")
                )
                manager.getAuthorizeCardAction(AuthorizeDotNetUtility.getPostData(requireActivity(), request), object : AuthorizeDotNetCardNotifier {
                    override fun onSuccess(response: String) {
                        val result = Gson().fromJson(response, AuthorizeResponse::class.java).createCustomerPaymentProfileResponse
                        // Any resultCode other than "Ok", including a reply without the expected
                        // object, counts as a failure. The processor's message text is shown when
                        // there is one.
                        if (result?.messages?.resultCode != "Ok") return onFailure(result?.messages?.message?.text ?: "")
                        // Past the check, result cannot be null, since a null result cannot carry
                        // "Ok". The wallet then links the customer profile to the new payment
                        // profile id.
                        val body = JSONObject().put("customer_profile_token", profile).put("payment_profile_token", result.customerPaymentProfileId)
                        manager.registerPaymentProfiles(body.toString(), object : AuthorizeRegisterProfileNotifier {
                            override fun onSuccess(response: String) = added(response)

                            override fun onFailure() = failed("")

                            // Both registration failures show the generic text; the error message
                            // passed in is not displayed.
                            override fun onFailure(errorMessage: String) = failed("")
                        })
                    }

                    override fun onFailure() = failed("")

                    override fun onFailure(errorMessgae: String) = failed("", errorMessgae)
                })
            }

            override fun onFailure() = failed("")

            override fun onFailure(errorMessgae: String) = failed("")
        })
    }

    /**
     * The wallet has the card: it is what a tip is paid with next, and the form closes.
     */
    private fun added(response: String?) {
        // A detached fragment drops the result, because the manager lookup needs an activity.
        val manager = VenueWalletManager.getInstance(activity ?: return)!!
        // A reply that is not a card leaves tipAddedCard null, and the form still closes.
        manager.tipAddedCard = runCatching { Gson().fromJson(response, VenueWalletCardsData::class.java) }.getOrNull()
        manager.isPayManageAddFlag = true
        close()
    }

    private fun close() {
        progress?.visibility = View.GONE
        // When entries are on the stack, the top one is popped, as the edit screen and
        // performAddCard add the form with one. With none, the form removes itself.
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
        else parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun failed(traceIdMessage: String, message: String? = null) {
        if (activity == null) return
        progress!!.visibility = View.GONE
        // A null or blank message falls back to the generic add-card failure text; the trace id is
        // passed separately.
        Utility.showAlertDialog(activity, message?.takeIf { it.isNotBlank() } ?: getString(R.string.ecom_wallet_add_card_failure_msg), traceIdMessage, 0)
    }

    companion object {
        /**
         * The back-stack name performAddCard gives the form; the hosted card entry above it closes
         * both.
         */
        const val BACK_STACK = "payandmanage"

        fun closeAll(fm: FragmentManager) {
            // POP_BACK_STACK_INCLUSIVE also pops the named entry itself, so the form and
            // everything above it, such as the hosted page, leave together. If no entry has that
            // name, nothing is popped.
            fm.popBackStack(BACK_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
