/*
 * Lists a card's e-commerce spend history and opens receipts or detail messages for its entries.
 * onCreateView takes one of two paths. With a walletHistory argument it copies, trims, sorts and
 * shows those items at once and asks VenueWalletManager for the wallet balance. Without it, it
 * requests the spend history for the svcardId card. The fragment is the EcommerceNotifier for
 * these calls, so results arrive in its callbacks, which post UI work to the main looper. Row taps
 * index into historyListarray, so that list must match what the adapter shows.
 */
package com.alnovex.venuewallet.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.EcomSpendHistoryResponse
import java.util.Collections

private const val SV_ID = "svcardId"


class EcomSpendFragment : Fragment(), AdapterViewCustomItemClickListener, EcommerceNotifier{

    private var svCardId: String? = null

    var historyListviewEcomSpend: ListView? = null
    var historyListviewAdapter: EcomSpendHistoryAdapter? = null
    /**
     * Replaced by a copy when walletHistory is read, so the adapter must be created after that, in
     * setHistoryClick.
     */
    private var historyListarray: ArrayList<EcomSpendHistoryResponse> = ArrayList<EcomSpendHistoryResponse>()
    private var mbrName: String? = null
    /**
     * Kept from onCreateView and passed to the balance and receipt calls.
     */
    private var container: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            svCardId = it.getString(SV_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ecom_spend, container, false)
        this.container = container
        this.historyListviewEcomSpend = view.findViewById<ListView>(R.id.spend_listing_view) as ListView
        // Cleared before either path, so a recreated view starts without stale rows.
        historyListarray.clear()
        // getArguments()!! throws if the fragment was created without arguments.
        if (getArguments()!!.containsKey("walletHistory")) {
            mbrName = arguments!!.getString("MemberName")
            // A copy of the argument's items, which must be non-null, so that the clear() above
            // leaves the argument as it is.
            historyListarray = ArrayList((getArguments()!!.getSerializable("walletHistory")
                    as getHistoryResponse).items!!)
            // Must follow the copy above, since it trims, sorts and binds this list.
            setHistoryClick()
            VenueWalletManager.getInstance(activity!!)!!.callEcommerceGetWalletBalanceApi(
                arguments!!.getString(
                    "cardId"
                ), container, this)
        }
        else {
            // With no walletHistory and an empty or null card id, nothing is requested and the
            // ListView is given no adapter.
            if (!Constants.isNullOrEmpty(svCardId)) {

                VenueWalletManager.getInstance(activity!!)!!.callEcommerceGetSpendHistoryApi(svCardId, this)
            }
        }
        val mCustomFont = CustomTypeFaceSpan("", Helper.loadFontsBold(activity!!))
        // The cast throws ClassCastException if the fragment is hosted by another activity.
        val toolbar = (activity as EcommerceEntryPointActivity).supportActionBar
        toolbar!!.setHomeAsUpIndicator(R.drawable.breadcrumb_arrow_back)
        toolbar.setTitle(activity!!.resources.getString(R.string.spend_details_title))

        return view
    }

    override fun onAdapterViewCustomItemClickListener(position: Int, view: View) {
        // An entry with an orderId opens its receipt through the manager. One with only an
        // orderMessage opens EcomSpendDetailFragment with that text. An entry with neither does
        // nothing.
        if (!Constants.isNullOrEmpty(historyListarray!![position].orderId)) {
            VenueWalletManager.getInstance(activity!!)!!.callEcommerceGetOrderReceiptApi(
                historyListarray!![position].orderId, historyListarray!![position].storeId,
                historyListarray!![position].commerceId, historyListarray!![position].facilityId,
                container, false, this
            )
        } else if (!Constants.isNullOrEmpty(historyListarray!![position].orderMessage)) {
            val bundle = Bundle()
            bundle.putString("historyDetailsMessage", historyListarray!![position].orderMessage)
            // Built directly rather than through newInstance, so the detail fragment receives
            // historyDetailsMessage.
            val fragmentSpendDetails = EcomSpendDetailFragment()
            fragmentSpendDetails.arguments = bundle
            (activity as EcommerceEntryPointActivity).commitFragment(
                fragmentSpendDetails, activity!!.resources.getString(R.string.spend_details_title), true, null
            )
        }
    }

    override fun onSubmitOrderSuccessOrError(liveOrderResponse: LiveOrderResponse?, error: String?) {
        // An error is shown as a toast on the main thread and ends handling here.
        if (!Constants.isNullOrEmpty(error)) {
            activity?.let {
                Handler(Looper.getMainLooper()).post {
                    Helper.showToastMessage(it, error)
                }
            }
            return
        }
        activity?.let { act ->
            Handler(Looper.getMainLooper()).post {
                // The post can run after the fragment is detached, so it stops then instead of
                // using a detached fragment.
                if (!isAdded) return@post
                // Refreshes the history for svCardId before the receipt screen is pushed.
                VenueWalletManager.getInstance(act)!!.callEcommerceGetSpendHistoryApi(svCardId,this)
                val bundle = Bundle()
                bundle.putSerializable("orderConfirmationData", liveOrderResponse)
                val receiptFragment = EcomReceiptFragment()
                receiptFragment.arguments = bundle
                (act as EcommerceEntryPointActivity).commitFragment(
                    receiptFragment, act.resources.getString(R.string.order_receipt_title), true, null
                )
            }
        }
    }

    override fun onCancelSubmitOrder(id: String?) {
        activity?.let { ProgressDialogPopup.hideSpinnerDlg(it) }
    }

    override fun onRegistrationIdSuccessOrError(registrationId: String?, error: String?) {
        TODO("Not yet implemented")
    }

    override fun onPromotionCodeSuccessOrError(promoCodeErrorModel: PromoCodeErrorModel?, error: String?) {
        TODO("Not yet implemented")
    }

    override fun onMerchantStatusSuccessOrError(merchantStatusResponseModel: VenueWalletMerchantStatusListResponse?, error: String?) {
        TODO("Not yet implemented")
    }

    override fun onSuccessOrError(error: String?, action: String?) {
        // Only errors are shown; success gives no feedback here.
        if (!Constants.isNullOrEmpty(error)) activity?.let { Helper.showToastMessage(it, error) }
    }

    override fun onGetOrdersListSuccessOrError(orderResponseList: ArrayList<LiveOrderResponse>?, error: String?) {
        TODO("Not yet implemented")
    }

    override fun onCancelOrderSuccessOrError(id: String?, errorMessage: String?) {
        TODO("Not yet implemented")
    }

    override fun onProcessingError(error: String?) {
        TODO("Not yet implemented")
    }

    private fun setHistoryClick() {
        // Only the last element is checked before sorting. For example, with entries A, B and C
        // where C has an orderMessage, C is dropped and A and B are sorted newest first.
        if (historyListarray!!.size > 0) {
            val getLastElement: EcomSpendHistoryResponse = historyListarray!!.get(historyListarray!!.size - 1)
            if (!Constants.isNullOrEmpty(getLastElement.orderMessage)) {
                historyListarray!!.removeAt(historyListarray!!.size - 1)
            }
            // Sorts newest first by timestamp; entries with a null timestamp go to the end.
            Collections.sort(historyListarray, EcomSpendHistoryTimestampComparator())
            historyListviewAdapter = EcomSpendHistoryAdapter(activity!!, historyListarray, this)
            historyListviewEcomSpend!!.adapter = historyListviewAdapter
        } else {
            // An empty list still gets an adapter so the ListView is bound, then a no-record toast
            // is shown.
            historyListviewAdapter = EcomSpendHistoryAdapter(activity!!, historyListarray, this)
            historyListviewEcomSpend!!.adapter = historyListviewAdapter
            Toast.makeText(activity, activity!!.resources.getString( R.string.spend_details_no_record), Toast.LENGTH_SHORT).show()
        }

    }

}
