/*
 * Shows the payments applied to a confirmed order as a RecyclerView list, with one row per entry
 * of customPaymentInfo in the OrderConfirmationData it is given. onCreateViewHolder inflates a
 * row, and the holder looks up its three views once. onBindViewHolder then fills them from the
 * entry at that position. The card image comes first from the entry's own imageUrl, then from the
 * order-level cardUsed image, and is otherwise hidden. Google Pay and Apple Pay entries then swap
 * in a bundled icon and show no amount, while other entries show the operator name, an optional
 * masked last four digits and a negative dollar amount.
 */
package com.alnovex.venuewallet.orderingconfirmation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.orderingconfirmation.model.OrderCardPaymentType
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationData
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.venuetize.utils.network.images.ImageLoader

/**
 * The adapter reads orderConfirmationData again on every bind, so replacing it or its list only
 * shows on screen once the rows are rebound; context is used only to read the currency string
 * resource.
 */
class OrderPaymentListAdapter(
    var context: Context,
    var orderConfirmationData: OrderConfirmationData
) : RecyclerView.Adapter<OrderPaymentListAdapter.OrderPaymentListViewHolder>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): OrderPaymentListViewHolder {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView; the view type
        // argument i is ignored because every row uses the same layout.
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.order_payments_list, viewGroup, false)
        return OrderPaymentListViewHolder(itemView)
    }

    override fun onBindViewHolder(
        myViewHolder: OrderPaymentListViewHolder,
        position: Int
    ) {
        // Image source by priority: an imageUrl that is not null and not empty wins, then
        // cardUsed. For example, an entry with imageUrl "" on an order whose cardUsed has a
        // cardImage shows that order card image.
        when {
            orderConfirmationData.customPaymentInfo!![position].imageUrl != null && !orderConfirmationData.customPaymentInfo!![position].imageUrl.equals(
                "",
                ignoreCase = true
            ) -> {
                ImageLoader.load(orderConfirmationData.customPaymentInfo!![position].imageUrl)
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(myViewHolder.paidCardImage)
                myViewHolder.paidCardImage.visibility = View.VISIBLE
            }
            // cardUsed belongs to the whole order, not to the entry, so every row without its own
            // imageUrl gets the same card image.
            orderConfirmationData.cardUsed != null -> {
                if (orderConfirmationData.cardUsed!!.cardImage != null) {
                    ImageLoader.load(orderConfirmationData.cardUsed!!.cardImage)
                        .error(android.R.drawable.ic_menu_report_image)
                        .into(myViewHolder.paidCardImage)
                    myViewHolder.paidCardImage.visibility = View.VISIBLE
                } else {
                    // Visibility is set on every path because holders are recycled, and a row that
                    // showed an image earlier must not keep it.
                    myViewHolder.paidCardImage.visibility = View.GONE
                }
            }
            else -> myViewHolder.paidCardImage.visibility = View.GONE
        }

        // Lists with more than one entry and lists with one entry go through branches that apply
        // the same wallet and card rules.
        if (orderConfirmationData.customPaymentInfo != null && orderConfirmationData.customPaymentInfo!!.size > 1) {
            // Wallet payments (Google Pay / Apple Pay) show their icon and no amount
            if (orderConfirmationData.customPaymentInfo!![position].cardType == OrderCardPaymentType.GPAY.value
                ||
                orderConfirmationData.customPaymentInfo!![position].cardType == OrderCardPaymentType.APPLEPAY.value
            ) {
                myViewHolder.paidCardNameWithNumber.text =
                    orderConfirmationData.customPaymentInfo!![position].operatorName
                // The amount is cleared explicitly so a recycled row that earlier showed a card
                // amount does not keep that text.
                myViewHolder.paidMoney.text = ""
                if (orderConfirmationData.customPaymentInfo!![position].cardType == OrderCardPaymentType.APPLEPAY.value)
                    // This loads into the same image view that the when block above already set,
                    // so for wallet entries the bundled icon follows any URL or card image loaded
                    // there.
                    ImageLoader.load(R.drawable.order_applepay_icon)
                        .into(myViewHolder.paidCardImage)
                else
                    ImageLoader.load(R.drawable.order_gpay_icon).into(myViewHolder.paidCardImage)
                myViewHolder.paidCardImage.visibility = View.VISIBLE
            } else {
                // Masked label: operatorName "Visa" with last4Digit "1234" gives "Visa *1234"; a
                // null or empty last4Digit gives just "Visa".
                if (orderConfirmationData.customPaymentInfo!![position].last4Digit != null && !orderConfirmationData.customPaymentInfo!![position].last4Digit
                    .equals(
                        "",
                        ignoreCase = true
                    )
                ) {
                    myViewHolder.paidCardNameWithNumber.text =
                        orderConfirmationData.customPaymentInfo!![position].operatorName + " *" + orderConfirmationData.customPaymentInfo!![position].last4Digit
                } else {
                    myViewHolder.paidCardNameWithNumber.text =
                        orderConfirmationData.customPaymentInfo!![position].operatorName
                }

                // The amount text is "-" plus the currency string resource plus whatever
                // roundTwoDecimals returns for priceInfo as a Double. A null priceInfo is passed
                // on as null.
                myViewHolder.paidMoney.text =
                    "-" + context.resources.getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(
                        orderConfirmationData.customPaymentInfo!![position].priceInfo?.toDouble()
                    )
            }
        } else {
            // Single-entry branch, with the same wallet-versus-card handling as the multi-entry
            // branch above.
            if (orderConfirmationData.customPaymentInfo!![position].cardType == OrderCardPaymentType.GPAY.value
                ||
                orderConfirmationData.customPaymentInfo!![position].cardType == OrderCardPaymentType.APPLEPAY.value
            ) {
                myViewHolder.paidCardNameWithNumber.text =
                    orderConfirmationData.customPaymentInfo!![position].operatorName
                myViewHolder.paidMoney.text = ""
                if (orderConfirmationData.customPaymentInfo!![position].cardType == OrderCardPaymentType.APPLEPAY.value)
                    ImageLoader.load(R.drawable.order_applepay_icon)
                        .into(myViewHolder.paidCardImage)
                else
                    ImageLoader.load(R.drawable.order_gpay_icon).into(myViewHolder.paidCardImage)
                myViewHolder.paidCardImage.visibility = View.VISIBLE
            } else {
                if (orderConfirmationData.customPaymentInfo!![position].last4Digit != null && !orderConfirmationData.customPaymentInfo!![position].last4Digit
                    .equals(
                        "",
                        ignoreCase = true
                    )
                ) {
                    myViewHolder.paidCardNameWithNumber.text =
                        orderConfirmationData.customPaymentInfo!![position].operatorName + " *" + orderConfirmationData.customPaymentInfo!![position].last4Digit
                } else {
                    myViewHolder.paidCardNameWithNumber.text =
                        orderConfirmationData.customPaymentInfo!![position].operatorName
                }

                myViewHolder.paidMoney.text =
                    "-" + context.resources.getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(
                        orderConfirmationData.customPaymentInfo!![position].priceInfo?.toDouble()
                    )
            }
        }
    }

    override fun getItemCount(): Int {
        // A null payment list reports zero rows, so onBindViewHolder is not called for it.
        return if (orderConfirmationData.customPaymentInfo != null) {
            orderConfirmationData.customPaymentInfo!!.size
        } else {
            0
        }
    }

    /**
     * Caches the row's views once per inflation so that binds do not repeat findViewById.
     */
    inner class OrderPaymentListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val paidCardNameWithNumber: TextView = itemView.findViewById(R.id.ordered_card_number)
        val paidCardImage: ImageView = itemView.findViewById(R.id.ordered_card_type)
        val paidMoney: TextView = itemView.findViewById(R.id.paid_bill_amount)
    }
}
