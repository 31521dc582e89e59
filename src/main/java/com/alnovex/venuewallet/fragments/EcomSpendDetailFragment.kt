/*
 * Shows the detail text of one spend-history entry together with a fixed payment-failed note. The
 * text comes from the historyDetailsMessage argument, which the caller must set. onCreateView also
 * sets the host activity's toolbar, so the fragment must run inside EcommerceEntryPointActivity
 * with a support action bar.
 */
package com.alnovex.venuewallet.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EcomSpendDetailFragment() :
    Fragment() {

    private var param1: String? = null
    private var param2: String? = null

    var historyDetailDescText :TextView? = null
    var bottomText: TextView? = null
    var HistoryDetailsMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view= inflater.inflate(R.layout.fragment_ecom_spend_history_details, container, false)
        historyDetailDescText = view.findViewById<TextView>(R.id.ap_history_details_text_desc2) as TextView
        bottomText = view.findViewById<TextView>(R.id.ap_history_details_text_bottom_info) as TextView
        val args = this.arguments
        // Throws if no arguments were set; when the fragment is built with newInstance,
        // historyDetailsMessage is absent and the text shown is null.
        HistoryDetailsMessage = args!!.getString("historyDetailsMessage")
        val mCustomFont = CustomTypeFaceSpan("", Helper.loadFontsBold(activity!!))
        // The cast and !! throw if the host is another activity or has no support action bar.
        val toolbar = (activity as EcommerceEntryPointActivity?)!!.supportActionBar
        toolbar!!.setHomeAsUpIndicator(R.drawable.breadcrumb_arrow_back)
        toolbar!!.title = activity!!.resources.getString(R.string.spend_details_title)
        toolbar!!.setHomeAsUpIndicator(R.drawable.breadcrumb_arrow_back)

        historyDetailDescText!!.text = HistoryDetailsMessage
        bottomText!!.visibility = View.VISIBLE
        bottomText!!.text = activity!!.resources.getString(R.string.order_payment_failed_err)

        return view
    }


    /**
     * newInstance stores only param1 and param2, so historyDetailsMessage must still be added for
     * onCreateView to show a message.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EcomSpendDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
