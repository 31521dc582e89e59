/*
 * Holds the views of one item row in a mobile-ordering category list, so a RecyclerView adapter
 * can fill them on each bind without searching the view tree again. The row carries two parallel
 * sets of views: a plain set (name, info, price, original price, image, content layout, divider)
 * and a cart set looked up under cart-specific ids. All lookups happen once, when the holder is
 * built for a freshly inflated row.
 */
package com.alnovex.venuewallet.mobileordering.model

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R

class MobileOrderingCategoriesAdapterChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemName: TextView
    var itemInfo: TextView
    var itemPrice: TextView
    var itemOriginalPrice: TextView
    var itemAddToCart: RelativeLayout
    var dividerView: View
    var dividerCartView: View
    var itemImageView: ImageView
    var contentLayout: RelativeLayout
    var itemCartName: TextView
    var itemCartInfo: TextView
    var itemCartPrice: TextView
    var itemOriginalCartPrice: TextView
    var itemImageCartView: ImageView
    var contentCartLayout: RelativeLayout

    /**
     * Kotlin requires every non-null var to be assigned before construction ends, which these
     * lookups do; each id is resolved against the itemView passed in.
     */
    init {
        itemName = itemView.findViewById(R.id.order_item_name)
        itemInfo = itemView.findViewById(R.id.order_item_info)
        itemPrice = itemView.findViewById(R.id.order_price_textview)
        itemOriginalPrice = itemView.findViewById(R.id.order_original_price_textview)
        itemAddToCart = itemView.findViewById(R.id.order_add_to_cart)
        dividerView = itemView.findViewById(R.id.divider_view)
        dividerCartView = itemView.findViewById(R.id.divider_cart_view)
        itemImageView = itemView.findViewById(R.id.order_item_imageview)
        contentLayout = itemView.findViewById(R.id.order_content_layout)
        itemCartName = itemView.findViewById(R.id.order_item_cart_name)
        itemCartInfo = itemView.findViewById(R.id.order_item_cart_info)
        itemCartPrice = itemView.findViewById(R.id.order_price_cart_textview)
        itemOriginalCartPrice = itemView.findViewById(R.id.order_original_price_cart_textview)
        itemImageCartView = itemView.findViewById(R.id.order_item_cart_imageview)
        contentCartLayout = itemView.findViewById(R.id.order_content_cart_layout)


        // Asks accessibility services to speak this literal text once, when the holder is created,
        // not on each later bind.
        itemAddToCart.announceForAccessibility("Add to cart")
    }
}
