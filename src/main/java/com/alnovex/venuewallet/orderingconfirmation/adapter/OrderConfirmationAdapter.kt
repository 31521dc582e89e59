/*
 * Shows one order-confirmation summary row in a RecyclerView. The row is built from an
 * OrderConfirmationData and from the vendor response JSON it carries. onCreateViewHolder inflates
 * the row, and the view holder looks up its views and gives the item list its layout manager.
 * onBindViewHolder then fills the row. It sets up nested adapters for cart contents, fees,
 * payments and offerings. It parses the vendor response with Gson and uses it to show or hide the
 * tip, discount, total and subtotal rows. All of this hangs on the cart contents being present.
 */
package com.alnovex.venuewallet.orderingconfirmation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.orderingconfirmation.fragments.OrderConfirmationFragment
import com.alnovex.venuewallet.orderingconfirmation.model.MobileOrderingProcessResponse
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationContents
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationData
import com.alnovex.venuewallet.utils.EcommerceWalletUtility

/**
 * The context is used for string resources, nested adapters and layout managers. A null
 * orderConfirmationData leaves the row unbound.
 */
class OrderConfirmationAdapter(
    var context: Context,
    var orderConfirmationData: OrderConfirmationData?
) : RecyclerView.Adapter<OrderConfirmationAdapter.OrderConfirmationAdapterViewHolder>() {
    /**
     * The layout is inflated with attachToRoot false because the RecyclerView attaches the
     * returned view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OrderConfirmationAdapterViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.order_confirmation_recycler, viewGroup, false)
        return OrderConfirmationAdapterViewHolder(view)
    }

    /**
     * The whole bind runs only when both the data and its cart contents are non-null. If either is
     * missing, every view in the row keeps its layout defaults, including the payment and offering
     * lists.
     */
    override fun onBindViewHolder(myViewHolder: OrderConfirmationAdapterViewHolder, position: Int) {
        if (orderConfirmationData != null) {
            if (orderConfirmationData!!.shoppingCart?.contents != null) {
                val contentslist: ArrayList<OrderConfirmationContents> =
                    orderConfirmationData!!.shoppingCart!!.contents!!
                val adapter = OrderConfirmationItemListAdapter(context, contentslist)
                myViewHolder.orderedItemList.adapter = adapter
                adapter.notifyDataSetChanged()
                // The vendor response is stored as a JSON string. It is parsed here through the
                // instrumented Gson wrapper and cast to MobileOrderingProcessResponse, so
                // malformed JSON throws before any amount below is shown.
                val response: MobileOrderingProcessResponse = GsonInstrumentation.fromJson(
                    Gson(),
                    orderConfirmationData!!.finalizeVendorProcessResponse,
                    MobileOrderingProcessResponse::class.java

                ) as MobileOrderingProcessResponse
                // The tip row is shown only for a parsed amount above zero. A null, zero or
                // negative tip hides it, so a tip of 0.0 leaves no empty tip line.
                if (response.tipAmount != null) {
                    if (response.tipAmount!!.toDouble() > 0.0) {
                        myViewHolder.orderTip.text =
                            context.resources.getString(R.string.order_dollar_symbol) + "" +
                                    EcommerceWalletUtility.roundTwoDecimals(response.tipAmount!!.toDouble())
                        myViewHolder.ordertiplyt.visibility = View.VISIBLE
                    } else {
                        myViewHolder.ordertiplyt.visibility = View.GONE
                    }
                } else {
                    myViewHolder.ordertiplyt.visibility = View.GONE
                }


                // The discount follows the same rule as the tip, but its text gets a leading minus
                // sign because the amount is deducted.
                if (response.deductableDiscountAmount != null) {
                    if (response.deductableDiscountAmount!!.toDouble() > 0.0) {
                        myViewHolder.orderedDiscount.text =
                            "-" + context.resources.getString(R.string.order_dollar_symbol) +
                                    EcommerceWalletUtility.roundTwoDecimals(
                                        response.deductableDiscountAmount!!.toDouble()
                                    )
                        myViewHolder.orderDiscontLyt.visibility = View.VISIBLE
                    } else {
                        myViewHolder.orderDiscontLyt.visibility = View.GONE
                    }
                } else {
                    myViewHolder.orderDiscontLyt.visibility = View.GONE
                }


                // When chargeableFinalAmount is null, the total text is left as it is and its row
                // is not hidden.
                if (response.chargeableFinalAmount != null) {
                    myViewHolder.orderItemTotal.text =
                        context.resources.getString(R.string.order_dollar_symbol) +
                                EcommerceWalletUtility.roundTwoDecimals(response.chargeableFinalAmount!!.toDouble())
                }

                // The fee list gets an adapter and its own vertical layout manager only when the
                // cart has at least one fee entry. Otherwise the fee RecyclerView is left
                // untouched.
                if (orderConfirmationData?.shoppingCart?.feesContents != null && orderConfirmationData!!.shoppingCart!!.feesContents!!.size > 0) {
                    val adapterfee = OrderConfirmationItemListAdapter(
                        context,
                        orderConfirmationData!!.shoppingCart!!.feesContents!!
                    )
                    myViewHolder.otherFeesRecyler.adapter = adapterfee
                    myViewHolder.otherFeesRecyler.layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.VERTICAL, false
                    )
                    adapterfee.notifyDataSetChanged()
                }

                if (orderConfirmationData != null) {
                    // totalTax is a string, so the length check keeps toFloat from being called on
                    // an empty value, which would throw NumberFormatException.
                    if (orderConfirmationData!!.totalTax != null && orderConfirmationData!!.totalTax!!.length > 0) {
                        if (orderConfirmationData!!.totalTax!!.toFloat() > 0.0f) {
                            myViewHolder.orderTaxCost.text =
                                context.resources.getString(R.string.order_dollar_symbol) + "" +
                                        orderConfirmationData!!.totalTax
                            myViewHolder.orderTaxLayout.visibility = View.GONE
                        } else {
                            myViewHolder.orderTaxLayout.visibility = View.GONE
                        }
                    } else {
                        myViewHolder.orderTaxLayout.visibility = View.GONE
                    }
                } else {
                    myViewHolder.orderTaxLayout.visibility = View.GONE
                }
                // The service-fee row is hidden on every bind, whatever the response contains.
                myViewHolder.orderServiceFeeLayout.visibility = View.GONE

                // With an item list, the subtotal is computed from the items rather than read from
                // the response. Two of one item at 3.50 and one at 1.00 give 2 × 3.50 + 1 × 1.00 =
                // 8.00 before rounding.
                if (response.items != null) {
                    // Subtotal is the sum of quantity * unit price over all ordered items
                    var totalcosts: Double? = null
                    for (i in 0 until response.items!!.size) {
                        // Each item is dereferenced with !!, so a null entry in the list throws
                        // here.
                        val qunatitycost = response.items!!.get(i)!!.quantity * response.items!!.get(i)!!.unitPrice.toDouble()
                        if(totalcosts != null){
                            totalcosts = totalcosts!! + qunatitycost
                        }else{
                            totalcosts = qunatitycost
                        }
                    }
                    myViewHolder.orderSubtotalCost.text =
                        context.resources.getString(R.string.order_dollar_symbol) + "" + EcommerceWalletUtility.roundTwoDecimals(
                            totalcosts
                        )
                } else {
                    // Without an item list, the static svProductConfirmation flag on
                    // OrderConfirmationFragment decides the subtotal. When it is set, the subtotal
                    // row shows the chargeable final amount; otherwise the row is hidden.
                    if (OrderConfirmationFragment.svProductConfirmation) {
                        if (response.chargeableFinalAmount != null) {
                            myViewHolder.orderSubtotalLyt.visibility =
                                View.VISIBLE
                            myViewHolder.orderSubtotalCost.text =
                                context.resources.getString(R.string.order_dollar_symbol) + "" + EcommerceWalletUtility.roundTwoDecimals(
                                    response.chargeableFinalAmount!!.toDouble()
                                )
                        } else {
                            myViewHolder.orderSubtotalLyt.visibility =
                                View.GONE
                        }
                    } else {
                        myViewHolder.orderSubtotalLyt.visibility =
                            View.GONE
                    }

                }
                // The payment list adapter receives the whole OrderConfirmationData, not one list
                // from it. It is kept on the holder along with a fresh vertical layout manager on
                // each bind.
                myViewHolder.orderPaymentListAdapter = OrderPaymentListAdapter(context, orderConfirmationData!!)
                myViewHolder.orderedPaymentsListRecyler.adapter = myViewHolder.orderPaymentListAdapter
                myViewHolder.orderedPaymentsListRecyler.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL, false
                )
                if (orderConfirmationData != null) {
                    // Offerings are shown only when customOfferingsInfo has at least one entry. A
                    // null or empty list hides the offerings RecyclerView.
                    if (orderConfirmationData!!.customOfferingsInfo != null && orderConfirmationData!!.customOfferingsInfo!!.size > 0) {
                        myViewHolder.orderedOfferingsRecyler.visibility = View.VISIBLE
                        myViewHolder.orderOfferingsAdapter = OrderOfferingsAdapter(context, orderConfirmationData!!)
                        myViewHolder.orderedOfferingsRecyler.adapter = myViewHolder.orderOfferingsAdapter
                        myViewHolder.orderedOfferingsRecyler.layoutManager = LinearLayoutManager(
                            context,
                            LinearLayoutManager.VERTICAL, false
                        )
                    } else {
                        myViewHolder.orderedOfferingsRecyler.visibility = View.GONE
                    }
                } else {
                    myViewHolder.orderedOfferingsRecyler.visibility = View.GONE
                }
            }
        }

    }

    /**
     * The adapter presents one summary row, and that row holds the nested lists, so the count
     * returned is 1.
     */
    override fun getItemCount(): Int {
        if (orderConfirmationData != null) {
            if (orderConfirmationData!!.shoppingCart?.contents != null) {
                orderConfirmationData!!.shoppingCart!!.contents!!.size
            }
        }
        return 1
    }

    /**
     * The holder is an inner class so that its init block can reach the adapter's context when
     * building the item list's layout manager.
     */
    inner class OrderConfirmationAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderItemTotal: TextView = itemView.findViewById(R.id.order_total_cost)
        val orderTaxCost: TextView = itemView.findViewById(R.id.order_tax_cost)
        /**
         * The service-fee TextView is looked up, but its row's visibility is controlled through
         * orderServiceFeeLayout.
         */
        private val orderServiceFee: TextView = itemView.findViewById(R.id.order_servicefee_cost)
        val orderSubtotalCost: TextView = itemView.findViewById(R.id.order_subtotal_cost)
        val orderSubtotalLyt: RelativeLayout = itemView.findViewById(R.id.order_subtotal_lyt)
        val orderedDiscount: TextView = itemView.findViewById(R.id.order_discount_cost)
        val orderTip: TextView = itemView.findViewById(R.id.order_tip_cost)
        val orderDiscontLyt: RelativeLayout = itemView.findViewById(R.id.order_discount_lyt)
        val ordertiplyt: RelativeLayout = itemView.findViewById(R.id.order_tip_lyt)
        val orderedItemList: RecyclerView = itemView.findViewById(R.id.ordered_itemlist_recyler)
        /**
         * This adapter is created in onBindViewHolder, not here, so it stays null until the first
         * bind that passes the cart-contents check. The same holds for orderOfferingsAdapter.
         */
        var orderPaymentListAdapter: OrderPaymentListAdapter? = null
        val orderedPaymentsListRecyler: RecyclerView = itemView.findViewById(R.id.ordered_paymentslist_recyler)
        var orderOfferingsAdapter: OrderOfferingsAdapter? = null
        val orderedOfferingsRecyler: RecyclerView = itemView.findViewById(R.id.ordered_offerings_recyler)
        val otherFeesRecyler: RecyclerView = itemView.findViewById(R.id.other_fees_recyler)
        val orderTaxLayout: RelativeLayout = itemView.findViewById(R.id.order_tax_lyt)
        val orderServiceFeeLayout: RelativeLayout = itemView.findViewById(R.id.order_servicefee_lyt)

        /**
         * Only the ordered-item list gets its layout manager once per holder here. The fee,
         * payment and offering lists are given new layout managers during binding.
         */
        init {
            orderedItemList.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
        }

    }
}
