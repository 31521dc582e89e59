/*
 * Shows each entry of an OrderCartResponse's contents as one cart row, with its name, quantity,
 * line price, an optional struck-through original price, a thumbnail and a nested list of
 * modifiers. onBindViewHolder works out the prices from product, modifier and quantity values and
 * fills the holder's views. It also wires the plus, minus and remove controls. Those controls only
 * report through onSelectedItemListener and never change the response themselves. The parent is
 * expected to change the quantity and rebind the row, and that rebind re-enables the plus and
 * minus buttons that a tap disabled.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.OrderCartResponse
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.venuetize.utils.network.images.ImageLoader

/**
 * The response is held read-only. Quantity and removal events go out through notifier, tagged with
 * the adapter position captured when the row was bound.
 */
class OrderCartAdapter(var notifier: onSelectedItemListener,var context: Context,var horizontalItemClickListener: OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener,private val orderCartResponse: OrderCartResponse?) :RecyclerView.Adapter<OrderCartAdapter.OrderCartAdapterViewHolder>(){
    /**
     * Replaced on every bind that has modifiers, so it refers to whichever row was bound most
     * recently rather than to any single row.
     */
    var cartModifiersAdapter: OrderCartModifiersAdapter? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup,
                                    i: Int): OrderCartAdapterViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.order_cart_list_adapter_layout, viewGroup, false)
        return OrderCartAdapterViewHolder(v)
    }

    override fun onBindViewHolder(myViewHolder: OrderCartAdapterViewHolder, i: Int) {
        // Both buttons are re-enabled here because the click handlers disable them until the row
        // is bound again.
        myViewHolder.incrementImg.isEnabled=true
        myViewHolder.decrementImg.isEnabled=true
        orderCartResponse?.let { orderCartResponse ->
            if (orderCartResponse.contents != null) {
                if (orderCartResponse.contents!![i] != null) {

                    if (orderCartResponse.contents!![i].productName!=null){
                        myViewHolder.itemName.text=
                            orderCartResponse.contents!![i].productName
                    }

                    // The line total starts as unit price times quantity. For example, a
                    // productPrice of 5.00 with quantity 2 gives 10.0.
                    var price = orderCartResponse.contents!![i].productPrice
                        .toDouble() * orderCartResponse.contents!![i].quantity
                    // modifier prices are added once for every unit of the item's quantity
                    var modPrice = 0.0
                    // The modifier sum is built quantity times over. One modifier priced 0.50 with
                    // modifier quantity 1, on an item of quantity 2, gives a modPrice of 1.0. That
                    // makes a displayed total of roundTwoDecimals(11.0).
                    for (j in 0 until orderCartResponse.contents!![i].quantity) {
                        if (orderCartResponse.contents!![i].modifiers != null) {
                            for (k in 0 until orderCartResponse.contents!![i].modifiers!!.size) {
                                // Starting from 0.0, assigning the first nonzero product has the
                                // same effect as adding it.
                                if (modPrice > 0) {
                                    modPrice += orderCartResponse.contents!![i].modifiers!![k].modifierPrice!!
                                        .toDouble() * orderCartResponse.contents!![i].modifiers!![k].quantity
                                } else {
                                    modPrice =
                                        orderCartResponse.contents!![i].modifiers!![k].modifierPrice!!
                                            .toDouble() * orderCartResponse.contents!![i].modifiers!![k].quantity

                                }
                            }

                        }
                    }
                    // The order_dollar_symbol text is prefixed to the total, which is rounded by
                    // OrderUtils.roundTwoDecimals. Modifier costs are included only when their sum
                    // is positive.
                    if (modPrice > 0) {
                        myViewHolder.orderCartItemPrice.text =
                            context.resources.getText(R.string.order_dollar_symbol)
                                .toString() + OrderUtils.roundTwoDecimals(
                                    price + modPrice
                                )
                    } else {
                        myViewHolder.orderCartItemPrice.text =
                            context.resources.getText(R.string.order_dollar_symbol)
                                .toString() + (OrderUtils.roundTwoDecimals(
                                    price
                                ))
                    }

                    // The original price is scaled by quantity the same way as the current price,
                    // and it gets the same modPrice added.
                    if (orderCartResponse.contents!![i].originalProductPrice != null) {
                        val originalPrice =
                            orderCartResponse.contents!![i].originalProductPrice!!
                                .toDouble() * orderCartResponse.contents!![i].quantity
                        myViewHolder.orderCartItemOriginalPrice.visibility= View.VISIBLE
                        // Called on every bind, but harmless to repeat because the flag is OR-ed
                        // in.
                        strikeThroughText(myViewHolder.orderCartItemOriginalPrice)
                        if (modPrice > 0) {
                            myViewHolder.orderCartItemOriginalPrice.text =
                                context.resources.getText(R.string.order_dollar_symbol)
                                    .toString() + OrderUtils.roundTwoDecimals(
                                        originalPrice + modPrice
                                    )
                        } else {
                            myViewHolder.orderCartItemOriginalPrice.text =
                                context.resources.getText(R.string.order_dollar_symbol)
                                    .toString() + OrderUtils.roundTwoDecimals(
                                        originalPrice
                                    )
                        }

                    } else {
                        // INVISIBLE rather than GONE, so the row keeps its layout space when there
                        // is no original price.
                        myViewHolder.orderCartItemOriginalPrice.visibility = View.INVISIBLE
                    }
                    // This text is also the source of the quantity that the plus and minus
                    // handlers read back.
                    myViewHolder.itemCountTxt.text =
                        orderCartResponse.contents!![i].quantity.toString() + ""
                }
            }
        }

            // This parses whatever the count text currently holds. At quantity 1 the minus button
            // stays visible but is disabled and dimmed to half alpha.
            if (myViewHolder.itemCountTxt.text.toString().toInt() == 1) {
                myViewHolder.decrementImg.visibility = View.VISIBLE
                myViewHolder.decrementImg.isEnabled = false
                myViewHolder.decrementImg.alpha= 0.5f
            } else {
                myViewHolder.decrementImg.visibility = View.VISIBLE
                myViewHolder.decrementImg.isEnabled = true
                myViewHolder.decrementImg.alpha= 1.0f
            }
      myViewHolder.incrementImg.setOnClickListener {
          // Both buttons stay disabled until the next onBindViewHolder, which blocks repeated taps
          // before the parent reports the new quantity.
          myViewHolder.incrementImg.isEnabled = false
          myViewHolder.decrementImg.isEnabled = false
            // The new quantity is the displayed count plus one, so 3 is reported as 4. Both
            // branches report it the same way.
            var counterText1: String = (myViewHolder.itemCountTxt.text.toString().toInt() + 1).toString()
            var counterText = counterText1.toInt()
            if (counterText == 1) {
                myViewHolder.decrementImg.visibility = View.VISIBLE
                notifier.onQuantityChange(i, counterText)
            } else {
                myViewHolder.decrementImg.visibility = View.VISIBLE
                notifier.onQuantityChange(i, counterText)
            }
        }


        myViewHolder.decrementImg.setOnClickListener{
            myViewHolder.incrementImg.isEnabled = false
            myViewHolder.decrementImg.isEnabled = false
            // The minus button works from the displayed count. It never goes below 0, so 2 becomes
            // 1 and 0 stays 0.
            var counterText1: String = (myViewHolder.itemCountTxt.text.toString().toInt()).toString()
            var counterText = counterText1.toInt()
            if (counterText > 0) {
                counterText--
            }
            // When the result is 1 the minus button is hidden before the listener is told.
            if (counterText == 1) {
                myViewHolder.decrementImg.visibility = View.INVISIBLE
                notifier.onQuantityChange(i, counterText)
            } else {
                myViewHolder.decrementImg.visibility = View.VISIBLE
                notifier.onQuantityChange(i, counterText)
            }

        }

        // Reports true with the bound position when the cart has entries, and false otherwise.
        // contents!! throws NullPointerException when the response exists but contents is null.
        myViewHolder.removeItem.setOnClickListener{
            if (orderCartResponse != null && orderCartResponse.contents!!
                            .size > 0
            ) {
                notifier.itemSizeIndicator(
                    true, i)

            } else {
                notifier.itemSizeIndicator(false
                    , i)

            }
        }
        orderCartResponse?.let {
            // The first thumbnail is loaded only if it is a non-empty string, and a load error
            // falls back to order_item_noimage. A missing list, an empty list or an empty first
            // entry shows that drawable directly.
            if (orderCartResponse.contents!![i].productThumbnailImages != null) {
                val productThumbnailImages =
                    orderCartResponse.contents!![i].productThumbnailImages
                if (productThumbnailImages != null && productThumbnailImages.size > 0) {
                    if (!TextUtils.isEmpty(productThumbnailImages?.get(0)))
                        ImageLoader.load(
                            productThumbnailImages?.get(
                                0
                            )
                        )
                            .error(R.drawable.order_item_noimage)
                            .into(myViewHolder.orderItemImageView)
                    else
                        ImageLoader.load(R.drawable.order_item_noimage)
                            .into(myViewHolder.orderItemImageView)
                } else ImageLoader.load(R.drawable.order_item_noimage)
                    .into(myViewHolder.orderItemImageView)
            } else ImageLoader.load(R.drawable.order_item_noimage)
                .into(myViewHolder.orderItemImageView)
        }
        orderCartResponse?.let {
            // Each bind builds a fresh modifiers adapter over this entry's modifiers list. Rows
            // whose modifiers are null skip the whole setup.
            if (orderCartResponse.contents!![i].modifiers!=null) {
                cartModifiersAdapter =
                    OrderCartModifiersAdapter(context, orderCartResponse.contents!![i].modifiers)
                myViewHolder.modifiersRecycler.layoutManager = LinearLayoutManager(
                    context, RecyclerView.VERTICAL, false
                )
                // Nested scrolling is turned off so the modifier list does not scroll on its own
                // inside the outer cart list.
                myViewHolder.modifiersRecycler.isNestedScrollingEnabled = false
                myViewHolder.modifiersRecycler.adapter = cartModifiersAdapter
            }
        }


    }
    override fun getItemCount(): Int {
        // Returns 0 when either the response or its contents is null, so no rows are bound in that
        // case.
        return orderCartResponse?.contents?.size ?: 0
    }

    /**
     * Looks up every child view once per inflated row. The bind and click code then reuses these
     * references.
     */
    inner class OrderCartAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val incrementImg: ImageView = itemView.findViewById<ImageView>(R.id.order_cart_increment_img)
        val decrementImg: ImageView = itemView.findViewById<ImageView>(R.id.order_cart_decrement_img)
        val removeItem: TextView = itemView.findViewById<TextView>(R.id.order_cart_remove_item)
        val itemCountTxt: TextView = itemView.findViewById<TextView>(R.id.order_cart_item_count_txt)
        val itemName: TextView = itemView.findViewById<TextView>(R.id.order_cart_item_name_txt)
        val orderCartItemPrice: TextView = itemView.findViewById<TextView>(R.id.order_cart_item_price)
        val orderCartItemOriginalPrice: TextView = itemView.findViewById<TextView>(R.id.order_cart_original_price)
        private val parentMainLyt: LinearLayout = itemView.findViewById<LinearLayout>(R.id.order_cart_main_lyt)
        val orderItemImageView: ImageView = itemView.findViewById<ImageView>(R.id.order_item_imageview)
        val modifiersRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.order_cart_modifiers_recycler)
    }

    private fun strikeThroughText(price: TextView) {
        // OR-ing the flag keeps any paint flags that are already set on the TextView.
        price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
    override fun getItemId(position: Int): Long {
        // The id is simply the position, so it changes whenever an entry moves.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position is its own view type. As a result, a recycled holder is only ever rebound
        // to the same position it was first created for.
        return position
    }
    /**
     * The host gets the row position plus the requested new quantity, or a flag telling whether
     * the cart had entries when remove was tapped.
     */
    interface onSelectedItemListener{
        fun onQuantityChange(positionText: Int,quantity: Int)
        fun itemSizeIndicator(itemSize: Boolean?, positionText: Int)
    }
}
