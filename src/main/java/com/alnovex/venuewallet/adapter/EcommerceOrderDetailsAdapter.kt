/*
 * Shows a checkout summary in a RecyclerView. The first rows are the order items in
 * paymentRequest.emvOrderDetails.items, and the rows after them are the payment summary entries in
 * emvPaymentSummary.paymentItems, each found by taking the row position minus the item count.
 * Every row uses the same inflated layout and view holder, and onBindViewHolder picks each row's
 * text, size, color, typeface and visibility. getItemCount adds the two list sizes, and
 * getItemViewType returns the position, so each row gets its own view type.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EmvOrderItem
import com.alnovex.venuewallet.model.EmvPaymentItem
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.eMVPaymentItemType
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.venuetize.utils.network.images.ImageLoader

/**
 * The context is kept for color and string lookups while binding; when paymentRequest is null,
 * onBindViewHolder leaves every row as inflated.
 */
class EcommerceOrderDetailsAdapter(context: Context, private val paymentRequest: EmvPaymentRequest?) : RecyclerView.Adapter<EcommerceOrderDetailsAdapter.EcommerceOrderDetailsAdapterViewHolder>() {
    var context: Context

    init {
        this.context = context
    }

    inner class EcommerceOrderDetailsAdapterViewHolder : RecyclerView.ViewHolder {
        val orderItemFirst: TextView
        val orderItemPrice: TextView
        val orderItemOriginalPrice: TextView
        /**
         * The lookup result is cast to a nullable ImageView, so the payment-row binding checks it
         * before loading an image into it.
         */
        val orderImage: ImageView?
        val orderItemList: RelativeLayout
        val separatorView: View

        /**
         * Views are looked up once for each inflated row, so binding does not search the view
         * hierarchy again.
         */
        constructor(itemView: View) : super(itemView) {
            orderItemFirst = itemView.findViewById<View>(R.id.order_item_first) as TextView
            orderItemPrice = itemView.findViewById<View>(R.id.order_item_price) as TextView
            orderItemOriginalPrice = itemView.findViewById<View>(R.id.order_item_original_price) as TextView
            orderImage = itemView.findViewById<View>(R.id.order_image) as ImageView?
            orderItemList = itemView.findViewById<View>(R.id.order_item_list) as RelativeLayout
            separatorView = itemView.findViewById<View>(R.id.separator_view) as View
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EcommerceOrderDetailsAdapterViewHolder {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.ecom_checkoutdetail_child_expandableadapter, viewGroup, false)
        return EcommerceOrderDetailsAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(myViewHolder: EcommerceOrderDetailsAdapterViewHolder, position: Int) {
        if (paymentRequest != null) {
            // Positions below items.size are order-item rows and the rest are payment rows; with 3
            // items and 4 payment entries, positions 0 to 2 bind items 0 to 2 and positions 3 to 6
            // bind entries 0 to 3.
            if (position < paymentRequest.emvOrderDetails.items.size) {
                if (paymentRequest.emvOrderDetails != null && paymentRequest.emvOrderDetails.items != null) {
                    // The separator shows only under the last order-item row (position 2 when
                    // there are 3 items), which divides items from the payment summary.
                    if (position + 1 == paymentRequest.emvOrderDetails.items.size)
                        myViewHolder.separatorView.visibility = View.VISIBLE
                    else
                        myViewHolder.separatorView.visibility = View.GONE
                    var emvOrderItem: EmvOrderItem = paymentRequest.emvOrderDetails.items.get(position)
                    if (emvOrderItem.name != null) {
                        // A quantity of 2 and the name Fries give the text "(2) Fries".
                        myViewHolder.orderItemFirst.setText("(" + emvOrderItem.qty + ") " + emvOrderItem.name)
                    }
                    // A modifier row replaces that text with the name indented by two tabs and no
                    // quantity, gets 10-pixel top and bottom margins and 11sp text, while a
                    // regular row uses 12sp.
                    if (emvOrderItem.isModifier) {
                        if (emvOrderItem.name != null)
                            myViewHolder.orderItemFirst.setText("\t\t" + emvOrderItem.name)
                        var param: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        param.setMargins(0, 10, 0, 10)
                        myViewHolder.orderItemList.setLayoutParams(param)

                        myViewHolder.orderItemPrice.textSize = 11f
                        myViewHolder.orderItemFirst.textSize = 11f
                    } else {
                        myViewHolder.orderItemPrice.textSize = 12f
                        myViewHolder.orderItemFirst.textSize = 12f
                    }
                    // Colors and the normal typeface are set on every bind because a holder may
                    // have drawn a green or bold summary row before.
                    myViewHolder.orderItemPrice.setTextColor(context.resources.getColor(R.color.ecom_order_item_text_color))

                    myViewHolder.orderItemFirst.setTextColor(context.resources.getColor(R.color.ecom_order_item_text_color))
                    myViewHolder.orderItemPrice.setTextColor(context.resources.getColor(R.color.ecom_order_item_text_color))
                    // The price is the dollar string followed by the amount rounded by
                    // roundTwoDecimals.
                    myViewHolder.orderItemPrice.text = context.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(emvOrderItem.price)
                    myViewHolder.orderItemFirst.setTypeface(null, Typeface.NORMAL)
                    myViewHolder.orderItemPrice.setTypeface(null, Typeface.NORMAL)
                    // When an original amount exists it is shown struck through beside the price;
                    // its paint flags are the price view's flags plus the strike-through flag.
                    if (emvOrderItem.originalAmount != null) {
                        myViewHolder.orderItemOriginalPrice.setText(context.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(emvOrderItem.originalAmount!!.toDouble()))
                        myViewHolder.orderItemOriginalPrice.visibility = View.VISIBLE
                        myViewHolder.orderItemOriginalPrice.paintFlags = myViewHolder.orderItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        myViewHolder.orderItemOriginalPrice.visibility = View.GONE
                    }
                }
            } else {
                // Payment rows index paymentItems by position minus the number of order items.
                if (paymentRequest.emvPaymentSummary != null && paymentRequest.emvPaymentSummary.paymentItems != null) {
                    myViewHolder.orderItemFirst.setText((paymentRequest.emvPaymentSummary.paymentItems!!.get(position - paymentRequest.emvOrderDetails.items.size) as EmvPaymentItem).itemTitle)
                    myViewHolder.orderItemFirst.setTextColor(context.resources.getColor(R.color.ecom_order_item_text_color))
                    myViewHolder.orderItemPrice.setTextColor(context.resources.getColor(R.color.ecom_order_item_text_color))
                    // An entry with an image URL shows the image, with genericcard as the fallback
                    // if loading fails, and shows its amount as a negative value in green.
                    if (myViewHolder.orderImage != null && paymentRequest.emvPaymentSummary.paymentItems!!.get(position -
                                    paymentRequest.emvOrderDetails.items.size).imageURL != null) {
                        myViewHolder.orderImage.visibility = View.VISIBLE
                        ImageLoader.load(paymentRequest.emvPaymentSummary.paymentItems!!.get(position -
                                paymentRequest.emvOrderDetails.items.size).imageURL).error(R.drawable.genericcard).into(myViewHolder.orderImage)
                        myViewHolder.orderItemPrice.text = "-" + context.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals((paymentRequest.emvPaymentSummary.paymentItems!!.get(position -
                                paymentRequest.emvOrderDetails.items.size) as EmvPaymentItem).amount)
                        myViewHolder.orderItemPrice.setTextColor(context.resources.getColor(R.color.wallet_green))
                    } else if (paymentRequest.emvPaymentSummary.paymentItems!!.get(position -
                            paymentRequest.emvOrderDetails.items.size).itemType == eMVPaymentItemType.DISCOUNT.value) {
                        // A discount entry without an image also shows a negative amount in green.
                        myViewHolder.orderItemPrice.text = "-" + context.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals((paymentRequest.emvPaymentSummary.paymentItems!!.get(position -
                                paymentRequest.emvOrderDetails.items.size) as EmvPaymentItem).amount)
                        myViewHolder.orderItemPrice.setTextColor(context.resources.getColor(R.color.wallet_green))
                    } else {
                        // Any other entry shows a plain positive amount in the default color and
                        // hides the image.
                        myViewHolder.orderItemPrice.text = context.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals((paymentRequest.emvPaymentSummary.paymentItems!!.get(position -
                                paymentRequest.emvOrderDetails.items.size) as EmvPaymentItem).amount)
                        myViewHolder.orderImage!!.visibility = View.GONE
                    }

                    // An item-level benefit replaces whichever amount text was set above with the
                    // applied string in green.
                    if (paymentRequest.emvPaymentSummary.paymentItems!!.get(position - paymentRequest.emvOrderDetails.items.size).isItemLevelBenefit) {
                        myViewHolder.orderItemPrice.text = context.resources.getString(R.string.ecomm_applied)
                        myViewHolder.orderItemPrice.setTextColor(context.resources.getColor(R.color.wallet_green))
                    }

                    // A title that matches the total title, ignoring case, is shown in bold.
                    if (paymentRequest.emvPaymentSummary.paymentItems!!.get(position -
                            paymentRequest.emvOrderDetails.items.size).itemTitle.equals(context.resources.getString(R.string.ecommerce_total_title), true)) {
                        myViewHolder.orderItemFirst.setTypeface(null, Typeface.BOLD)
                        myViewHolder.orderItemPrice.setTypeface(null, Typeface.BOLD)
                    }

                    // An entry titled as the order total line item is relabeled with the total
                    // title and shown in bold black.
                    if (paymentRequest.emvPaymentSummary.paymentItems!!.get(position  -
                            paymentRequest.emvOrderDetails.items.size).itemTitle.equals(context.resources.getString(
                                    R.string.venue_wallet_order_total_line_item), true)) {
                        myViewHolder.orderItemFirst.setText(context.resources.getString(R.string.ecommerce_total_title))
                        myViewHolder.orderItemFirst.setTextColor(context.resources.getColor(R.color.wallet_black))
                        myViewHolder.orderItemPrice.setTextColor(context.resources.getColor(R.color.wallet_black))
                        myViewHolder.orderItemFirst.setTypeface(null, Typeface.BOLD)
                        myViewHolder.orderItemPrice.setTypeface(null, Typeface.BOLD)
                    }
                }
            }
        }
    }

    /**
     * Item ids are simply the positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Because the view type equals the position, a recycled holder is only reused for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The row count is the order items plus the payment entries, and both lists must be present.
     */
    override fun getItemCount(): Int {
        return paymentRequest!!.emvOrderDetails.items.size + paymentRequest.emvPaymentSummary.paymentItems!!.size
    }
}
