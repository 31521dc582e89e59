/*
 * Lists the offerings applied to a confirmed order, such as cards or benefits, with an optional
 * image, a display name and the amount deducted. Rows come from the customOfferingsInfo list on
 * the OrderConfirmationData given at construction. When that list is null the adapter reports zero
 * rows, so binding never runs against it. Each bound row chooses between an "applied" label and a
 * negative currency amount.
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
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationData
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.venuetize.utils.network.images.ImageLoader

class OrderOfferingsAdapter(var context: Context, var orderConfirmationData: OrderConfirmationData) : RecyclerView.Adapter<OrderOfferingsAdapter.OrderOfferingsViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OrderOfferingsViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.order_payments_list, viewGroup, false)
        return OrderOfferingsViewHolder(view)
    }

    /**
     * The !! below relies on getItemCount returning 0 for a null list, so this method is only
     * called when the list exists.
     */
    override fun onBindViewHolder(myViewHolder: OrderOfferingsViewHolder, position: Int) {
        //Image for offering , Loading Image
        val customOfferingsPaymentItem = orderConfirmationData.customOfferingsInfo
        if (customOfferingsPaymentItem!![position].imageUrl != null) {
            if (!customOfferingsPaymentItem[position].imageUrl.equals("", ignoreCase = true)) {
                // A failed load shows the platform's broken-image drawable instead of leaving the
                // view empty.
                ImageLoader.load(customOfferingsPaymentItem[position].imageUrl)
                        .error(android.R.drawable.ic_menu_report_image).into(myViewHolder.paidCardImage)
                myViewHolder.paidCardImage.visibility = View.VISIBLE
            } else {
                // GONE collapses the image slot, so rows without a usable URL shift their text
                // into that space.
                myViewHolder.paidCardImage.visibility = View.GONE
            }
        } else {
            myViewHolder.paidCardImage.visibility = View.GONE
        }

        //Offering Name
        //If the last four digit number is available then add in name, display directly if not
        if (customOfferingsPaymentItem[position].last4Digit != null && !customOfferingsPaymentItem[position].last4Digit.equals("", ignoreCase = true)) {
            // An operator name X with last4Digit 1234 gives "X *1234".
            myViewHolder.paidCardNameWithNumber.text = customOfferingsPaymentItem[position].operatorName + " *" + customOfferingsPaymentItem[position].last4Digit
        } else {
            myViewHolder.paidCardNameWithNumber.text = customOfferingsPaymentItem[position].operatorName
        }
        //Offering Money
        //check if its item level offering then applied will come otherwise money
        if (customOfferingsPaymentItem[position].isItemLevelBenefit) {
            // Item-level benefits show the applied label in place of any amount, even when
            // priceInfo is set.
            myViewHolder.paidMoney.text = context.resources.getString(R.string.ecomm_applied)
        } else {
            // A null priceInfo leaves the amount text empty.
            myViewHolder.paidMoney.text = ""
            customOfferingsPaymentItem[position].priceInfo?.let {
                val currencyCode = context.resources.getString(R.string.order_dollar_symbol)
                val priceInfo = EcommerceWalletUtility.roundTwoDecimals(it.toDouble())
                // A priceInfo of 5 gives a minus sign, then the currency symbol, then the result
                // of roundTwoDecimals(5.0).
                myViewHolder.paidMoney.text = "-$currencyCode$priceInfo"
            }
        }
        //Offering color for money
        myViewHolder.paidMoney.setTextColor(context.resources.getColor(R.color.order_cart_green))
    }

    override fun getItemCount(): Int {
        // A null offerings list counts as zero rows.
        return orderConfirmationData.customOfferingsInfo?.size ?: 0
    }

    inner class OrderOfferingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val paidCardImage: ImageView = itemView.findViewById(R.id.ordered_card_type)
        val paidCardNameWithNumber: TextView = itemView.findViewById(R.id.ordered_card_number)
        val paidMoney: TextView = itemView.findViewById(R.id.paid_bill_amount)
    }
}
