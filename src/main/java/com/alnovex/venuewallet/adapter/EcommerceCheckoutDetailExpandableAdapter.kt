/*
 * Shows a checkout receipt as an expandable list of one group whose children are the order items
 * of one EmvPaymentRequest followed by its payment summary lines. getChildrenCount adds the two
 * list sizes, and getChildView decides which list a child position belongs to by comparing it with
 * the order item count. getGroupView supplies a bare View, so the visible content is in the child
 * rows. Each child row is inflated fresh and is not selectable.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EmvOrderItem
import com.alnovex.venuewallet.model.EmvPaymentItem
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.venuetize.utils.network.images.ImageLoader

/**
 * paymentRequest must be non-null, with non-null paymentItems, by the time the list asks for its
 * child count, because getChildrenCount dereferences both with !!.
 */
class EcommerceCheckoutDetailExpandableAdapter(
        var context: Context,
        var paymentRequest: EmvPaymentRequest?
) : BaseExpandableListAdapter() {
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return null
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Order items come first, then payment lines. For example, 3 order items and 2 payment
        // items give 5 children: positions 0 to 2 are order items and 3 to 4 are payment lines.
        return paymentRequest!!.emvOrderDetails.items.size + paymentRequest!!.emvPaymentSummary.paymentItems!!.size
    }

    override fun getGroup(groupPosition: Int): Any? {
        return 0
    }

    override fun getGroupCount(): Int {
        // One group holds every row, so groupPosition is not used elsewhere.
        return 1
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            view: View?,
            viewGroup: ViewGroup
    ): View {
        val infalInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated on each call instead of reusing view, so typeface, text and image
        // visibility start from the layout defaults each time.
        val convertView: View = infalInflater.inflate(R.layout.ecom_checkoutdetail_child_expandableadapter, null)
        val txtListChild = convertView.findViewById<TextView>(R.id.order_item_first)
        val prices = convertView.findViewById<TextView>(R.id.order_item_price)
        val images = convertView.findViewById<ImageView>(R.id.order_image)
        if (paymentRequest != null) {
            // Positions below the order item count index the order item list directly.
            if (childPosition < paymentRequest!!.emvOrderDetails.items.size) {
                if (paymentRequest!!.emvOrderDetails != null && paymentRequest!!.emvOrderDetails.items != null) {
                    var emvOrderItem: EmvOrderItem = paymentRequest!!.emvOrderDetails.items[childPosition]
                    if (emvOrderItem.name != null) {
                        // Quantity 2 and name "Fries" give "(2) Fries". A null name leaves the
                        // layout's default text.
                        txtListChild.text = "(" + emvOrderItem.qty + ") " + emvOrderItem.name

                    }
                    // The price is the ecom_dollar string followed by the roundTwoDecimals result.
                    prices.text =
                            context.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(emvOrderItem.price)
                    txtListChild.setTypeface(null, Typeface.NORMAL)
                    prices.setTypeface(null, Typeface.NORMAL)
                }
            } else {
                // Rows after the order items show the payment summary lines
                if (paymentRequest!!.emvPaymentSummary != null && paymentRequest!!.emvPaymentSummary.paymentItems != null) {
                    // Subtracting the order item count gives the payment index. With 3 order
                    // items, child 4 reads payment item 1.
                    var emvPaymentItem: EmvPaymentItem =
                            paymentRequest!!.emvPaymentSummary.paymentItems!![childPosition - paymentRequest!!.emvOrderDetails.items.size]
                    txtListChild.text = emvPaymentItem.itemTitle
                    // A payment line with an image URL shows the image and a minus-prefixed
                    // amount. Without a URL, the image is hidden and the amount is shown unsigned.
                    if (images != null && paymentRequest!!.emvPaymentSummary.paymentItems!![childPosition - paymentRequest!!.emvOrderDetails.items.size].imageURL != null) {
                        images.visibility = View.VISIBLE
                        // If loading fails, the genericcard drawable is shown.
                        ImageLoader.load(paymentRequest!!.emvPaymentSummary.paymentItems!![childPosition - paymentRequest!!.emvOrderDetails.items.size].imageURL)
                                .error(R.drawable.genericcard)
                                .into(images)
                        prices.text = "-" + context.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(
                                paymentRequest!!.emvPaymentSummary.paymentItems!![childPosition - paymentRequest!!.emvOrderDetails.items.size].amount
                        )
                    } else {
                        prices.text = context.resources.getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(
                                paymentRequest!!.emvPaymentSummary.paymentItems!![childPosition - paymentRequest!!.emvOrderDetails.items.size].amount
                        )
                        images!!.visibility = View.GONE
                    }
                    // A case-insensitive match on the total title makes this row bold.
                    if (paymentRequest!!.emvPaymentSummary.paymentItems!![childPosition - paymentRequest!!.emvOrderDetails.items.size].itemTitle.equals(
                                    context.resources.getString(R.string.ecommerce_total_title), ignoreCase = true
                            )
                    ) {
                        txtListChild.setTypeface(null, Typeface.BOLD)
                        prices.setTypeface(null, Typeface.BOLD)
                    }
                    if (paymentRequest!!.emvPaymentSummary.paymentItems!![childPosition - paymentRequest!!.emvOrderDetails.items.size].itemTitle.equals(
                                    context.resources.getString(R.string.venue_wallet_order_total_line_item), ignoreCase = true
                            )
                    ) {
                        // A line titled venue_wallet_order_total_line_item is relabelled with the
                        // ecommerce_total_title text and bolded, so both title variants display
                        // the same way.
                        txtListChild.text = context.resources.getString(R.string.ecommerce_total_title)
                        txtListChild.setTypeface(null, Typeface.BOLD)
                        prices.setTypeface(null, Typeface.BOLD)
                    }
                }
            }
        }
        return convertView
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, view: View?, viewGroup: ViewGroup): View {
        // Returns the recycled header view if one is given, otherwise a new empty View.
        return view ?: View(context)
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }
}
