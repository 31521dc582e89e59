/*
 * Inflates the receipt layout and fills three text views from the order argument. Nothing is
 * fetched or updated afterwards.
 */
package com.alnovex.venuewallet.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R

/**
 * The receipt of an order, given as the "orderConfirmationData" argument (a LiveOrderResponse):
 * where it was bought, its number and its total.
 */
class EcomReceiptFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ecom_receipt, container, false)
        // A missing argument gives null, and the text and format calls below then receive null
        // values. An argument of another type throws.
        val order = arguments?.getSerializable("orderConfirmationData") as LiveOrderResponse?
        view.findViewById<TextView>(R.id.receipt_store).text = order?.storeName
        view.findViewById<TextView>(R.id.receipt_order).text = getString(R.string.ecom_receipt_order, order?.orderId)
        view.findViewById<TextView>(R.id.receipt_total).text = getString(R.string.ecom_receipt_total, order?.total)
        return view
    }
}
