/*
 * Shows a finished order's confirmation as one RecyclerView row. onCreateViewHolder inflates the
 * confirmation layout, and onBindViewHolder fills it from the OrderConfirmationData passed in at
 * construction. Binding goes on only when the data, its shopping cart and the cart contents are
 * all non-null. It then attaches a nested item list, decodes finalizeVendorProcessResponse from
 * JSON with Gson to get the money fields, and attaches nested payment and offerings lists. The
 * view holder looks up its child views once, while the nested adapters are built again on every
 * bind.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.orderingconfirmation.adapter.OrderConfirmationItemListAdapter
import com.alnovex.venuewallet.orderingconfirmation.adapter.OrderOfferingsAdapter
import com.alnovex.venuewallet.orderingconfirmation.adapter.OrderPaymentListAdapter
import com.alnovex.venuewallet.orderingconfirmation.model.MobileOrderingProcessResponse
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationData
import com.alnovex.venuewallet.utils.EcommerceWalletUtility

/**
 * Both properties are read again on every bind, so new data assigned to them shows only after
 * RecyclerView rebinds the row.
 */
class EcommerceConfirmationAdapter(var context: Context, var orderConfirmationData: OrderConfirmationData?) : RecyclerView.Adapter<EcommerceConfirmationAdapter.OrderConfirmationAdapterViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OrderConfirmationAdapterViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.ecom_confirmation_recycler, viewGroup, false)
        return OrderConfirmationAdapterViewHolder(view)
    }

    override fun onBindViewHolder(myViewHolder: OrderConfirmationAdapterViewHolder, position: Int) {
        // Any of these early returns leaves the row as inflated, with no nested adapters attached
        // and no amounts filled in.
        if(orderConfirmationData==null)
            return

        if(orderConfirmationData!!.shoppingCart==null)
            return

        if(orderConfirmationData!!.shoppingCart!!.contents==null)
            return

        // A fresh adapter over the cart contents is built on each bind. The layout manager it
        // needs was already set once in the holder's init block.
        val orderConfirmationItemListAdapter = OrderConfirmationItemListAdapter(context, orderConfirmationData!!.shoppingCart!!.contents!!)
        myViewHolder.orderedItemList.adapter = orderConfirmationItemListAdapter
        orderConfirmationItemListAdapter.notifyDataSetChanged()

        val gson = Gson()
        // The vendor response is stored as a JSON string, so it is decoded here on every bind to
        // read the tip, discount and final amount.
        val  orderconfirmResponse = gson.fromJson(orderConfirmationData!!.finalizeVendorProcessResponse, MobileOrderingProcessResponse::class.java)

        if(orderconfirmResponse.tipAmount!=null){
            if(orderconfirmResponse.tipAmount!!.toDouble()>0)
                myViewHolder.ordertiplyt.visibility = View.GONE
            else myViewHolder.ordertiplyt.visibility = View.GONE
        }else{
            myViewHolder.ordertiplyt.visibility = View.GONE
        }

        // The discount row shows only for a positive amount. For example, 2.5 becomes a minus
        // sign, the currency symbol string, then the value from roundTwoDecimals, while 0 or null
        // hides the row.
        if(orderconfirmResponse.deductableDiscountAmount!=null){
            if(orderconfirmResponse.deductableDiscountAmount!!.toDouble()>0){
                myViewHolder.orderedDiscount.setText("-"+context.resources.getString(R.string.order_dollar_symbol)+
                        EcommerceWalletUtility.roundTwoDecimals(orderconfirmResponse.deductableDiscountAmount!!.toDouble()))
                myViewHolder.orderDiscontLyt.visibility = View.VISIBLE
            }else myViewHolder.orderDiscontLyt.visibility = View.GONE
        }else{
            myViewHolder.orderDiscontLyt.visibility = View.GONE
        }

        // When chargeableFinalAmount is null, the total and subtotal views keep whatever text they
        // already had. Otherwise both get the same formatted final amount.
        if(orderconfirmResponse.chargeableFinalAmount!=null){
            myViewHolder.orderItemTotal.setText(context.resources.getString(R.string.order_dollar_symbol)+
                    EcommerceWalletUtility.roundTwoDecimals(orderconfirmResponse.chargeableFinalAmount!!.toDouble()))
            myViewHolder.orderSubTotal.setText(context.resources.getString(R.string.order_dollar_symbol)+
                    EcommerceWalletUtility.roundTwoDecimals(orderconfirmResponse.chargeableFinalAmount!!.toDouble()))
        }

        // This view gets a fixed string resource, not a computed amount.
        myViewHolder.orderTaxCost.setText(context.resources.getString(R.string.mobile_order_item_service_fee))

        // The payment list is given the whole confirmation data rather than only the cart, and a
        // new vertical layout manager is attached with it on each bind.
        myViewHolder.orderPaymentListAdapter = OrderPaymentListAdapter(context, orderConfirmationData!!)
        myViewHolder.orderedPaymentsListRecyler.adapter = myViewHolder.orderPaymentListAdapter
        myViewHolder.orderedPaymentsListRecyler.setLayoutManager(LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false))

        // The offerings list is shown only when customOfferingsInfo holds at least one entry. A
        // null or empty list hides the whole nested RecyclerView.
        if(orderConfirmationData!!.customOfferingsInfo!=null&&
                orderConfirmationData!!.customOfferingsInfo!!.size>0){
            myViewHolder.orderedOfferingsRecyler.visibility = View.VISIBLE
            myViewHolder.orderOfferingsAdapter = OrderOfferingsAdapter(context, orderConfirmationData!!)
            myViewHolder.orderedOfferingsRecyler.adapter = myViewHolder.orderOfferingsAdapter
            myViewHolder.orderedOfferingsRecyler.setLayoutManager(LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false))
        }else{
            myViewHolder.orderedOfferingsRecyler.visibility = View.GONE
        }
    }

    // The whole confirmation is shown as a single row
    override fun getItemCount(): Int {
        if(orderConfirmationData!=null&&orderConfirmationData!!.shoppingCart!=null&&
                orderConfirmationData!!.shoppingCart!!.contents!=null)
            return 1
        else return 1
    }

    /**
     * This is an inner class so that init can use the outer adapter's context to build the item
     * list's layout manager.
     */
    inner class OrderConfirmationAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderItemTotal: TextView = itemView.findViewById<TextView>(R.id.order_total_cost)
        val orderTaxCost: TextView = itemView.findViewById<TextView>(R.id.order_tax_cost)
        val orderSubTotal: TextView = itemView.findViewById<TextView>(R.id.order_servicefee_cost)
        val orderedDiscount: TextView = itemView.findViewById<TextView>(R.id.order_discount_cost)
        val orderTip: TextView = itemView.findViewById<TextView>(R.id.order_tip_cost)
        val orderDiscontLyt: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.order_discount_lyt)
        val ordertiplyt: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.order_tip_lyt)
        val orderedItemList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.ordered_itemlist_recyler)
        val orderedPaymentsListRecyler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.ordered_paymentslist_recyler)
        val orderedOfferingsRecyler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.ordered_offerings_recyler)
        /**
         * These two stay null until onBindViewHolder gets past its early returns and assigns them.
         */
        var orderPaymentListAdapter: OrderPaymentListAdapter? = null
        var orderOfferingsAdapter: OrderOfferingsAdapter? = null

        init {
            orderedItemList.setLayoutManager(LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false))
        }

    }

}
