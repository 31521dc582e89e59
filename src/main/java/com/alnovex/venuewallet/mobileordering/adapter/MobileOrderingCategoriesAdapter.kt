/*
 * Shows ordering items grouped under section headers in a RecyclerView, building on the generic
 * section adapter with one layout for headers and one for item rows. Each item row carries two
 * alternate layouts: one used when the item has modifier groupings, and a cart layout used
 * otherwise. Binding picks the layout and its divider, then fills in the name, price,
 * struck-through original price and images, and colours the first match of the search text. Taps
 * and add-to-cart presses go to the OnSelectedItemListener with the section position, child
 * position and item id.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingCategoriesAdapterChildViewHolder
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingCategoriesAdapterSectionViewHolder
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingChild
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingSectionHeader
import com.alnovex.venuewallet.mobileordering.utils.MobileOrderingSectionRecyclerViewAdapter
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.venuetize.utils.network.images.ImageLoader
import java.util.Locale

/**
 * A null section list throws NullPointerException at construction because of the !! on the
 * base-class argument. searchText is a val, so the highlight term stays fixed for the adapter's
 * lifetime.
 */
class MobileOrderingCategoriesAdapter(
    context: Context,
    sectionHeaderItemList: List<MobileOrderingSectionHeader>?,
    notifier: OnSelectedItemListener,
    private val searchText: String
) : MobileOrderingSectionRecyclerViewAdapter<MobileOrderingSectionHeader, MobileOrderingChild, MobileOrderingCategoriesAdapterSectionViewHolder, MobileOrderingCategoriesAdapterChildViewHolder>(context, sectionHeaderItemList!!) {

    /**
     * Click lambdas in onBindChildViewHolder read this property when a click happens, so a
     * listener assigned later takes effect without rebinding.
     */
    var notifier: OnSelectedItemListener = notifier
    var context: Context = context

    override fun onCreateSectionViewHolder(sectionViewGroup: ViewGroup, viewType: Int): MobileOrderingCategoriesAdapterSectionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.ordering_section_item, sectionViewGroup, false)
        return MobileOrderingCategoriesAdapterSectionViewHolder(view)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): MobileOrderingCategoriesAdapterChildViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.ordering_item_layout, childViewGroup, false)
        return MobileOrderingCategoriesAdapterChildViewHolder(view)
    }

    override fun onBindSectionViewHolder(sectionViewHolder: MobileOrderingCategoriesAdapterSectionViewHolder, sectionPosition: Int, sectionHeader: MobileOrderingSectionHeader?) {
        if (sectionHeader?.sectionText != null) sectionViewHolder.name.text = sectionHeader.sectionText
    }

    override fun onBindChildViewHolder(childViewHolder: MobileOrderingCategoriesAdapterChildViewHolder, sectionPosition: Int, childPosition: Int, child: MobileOrderingChild) {
        // isLastFlag must be non-null, or the !! throws. This divider choice is set again in the
        // modifier-grouping branch below.
        if (child.isLastFlag!!) {
            childViewHolder.dividerView.visibility = View.INVISIBLE
        } else {
            childViewHolder.dividerView.visibility = View.VISIBLE
        }
        if (child.name != null) {
            childViewHolder.itemName.text = child.name
            childViewHolder.itemCartName.text = child.name
        }
        if (child.itemPrice != null) {
            // The price is converted to a double and shown after the dollar-symbol string
            // resource, formatted by OrderUtils.roundTwoDecimals; the same text goes to both the
            // normal and the cart layout.
            val propertyDouble = child.itemPrice!!.toDouble()
            childViewHolder.itemPrice.text =
                context.resources.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(propertyDouble)
            childViewHolder.itemCartPrice.text =
                context.resources.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(propertyDouble)
        }
        if (child.itemOriginalPrice != null) {
            childViewHolder.itemOriginalPrice.visibility = View.VISIBLE
            childViewHolder.itemOriginalCartPrice.visibility = View.VISIBLE
            val propertyDouble = child.itemOriginalPrice!!.toDouble()
            childViewHolder.itemOriginalPrice.text =
                context.resources.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(propertyDouble)
            childViewHolder.itemOriginalCartPrice.text =
                context.resources.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(propertyDouble)
            // The strike-through flag is ORed in, so any paint flags already on the view are kept.
            childViewHolder.itemOriginalPrice.paintFlags =
                childViewHolder.itemOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            childViewHolder.itemOriginalCartPrice.paintFlags =
                childViewHolder.itemOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // INVISIBLE rather than GONE keeps the original-price space reserved, so rows with and
            // without a discount line up.
            childViewHolder.itemOriginalPrice.visibility = View.INVISIBLE
            childViewHolder.itemOriginalCartPrice.visibility = View.INVISIBLE
        }
        // Items with at least one modifier grouping use contentLayout and dividerView. All other
        // items, including those with a null or empty grouping, use contentCartLayout and
        // dividerCartView. In both cases the last item in a section gets an INVISIBLE divider,
        // which keeps its height.
        if (child.itemModifierGrouping != null && child.itemModifierGrouping!!.size != 0) {
            childViewHolder.contentLayout.visibility = View.VISIBLE
            childViewHolder.contentCartLayout.visibility = View.GONE
            childViewHolder.dividerCartView.visibility = View.GONE
            if (child.isLastFlag!!) {
                childViewHolder.dividerView.visibility = View.INVISIBLE
            } else {
                childViewHolder.dividerView.visibility = View.VISIBLE
            }
        } else {
            childViewHolder.contentLayout.visibility = View.GONE
            childViewHolder.contentCartLayout.visibility = View.VISIBLE
            childViewHolder.dividerView.visibility = View.GONE
            if (child.isLastFlag!!) {
                childViewHolder.dividerCartView.visibility = View.INVISIBLE
            } else {
                childViewHolder.dividerCartView.visibility = View.VISIBLE
            }
        }
        // Highlight the part of the item name that matches the search text
        val titleString = child.name?.lowercase(Locale.getDefault()) ?: ""
        // Matching ignores case. For the name "Chicken Burger" and the search "burger", the
        // lowercased title gives startIndex 8 and stopIndex 14, so characters 8 to 13 are
        // coloured. An empty search matches at 0 with stopIndex 0, which makes a zero-length span
        // with no visible colour.
        if (titleString.contains(searchText.lowercase(Locale.getDefault()))) {
            val startIndex = titleString.indexOf(searchText.lowercase(Locale.getDefault()))
            val stopIndex = startIndex + searchText.length
            val spannable = Spannable.Factory.getInstance().newSpannable(childViewHolder.itemName.text)
            if (startIndex != -1) {
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.order_vendor_red)),
                    startIndex,
                    stopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The one spannable built from itemName's text is applied to both name views so
                // they show the same highlight.
                childViewHolder.itemName.setText(spannable, TextView.BufferType.SPANNABLE)
                childViewHolder.itemCartName.setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }
        // This work is posted to the main looper, so it runs after the current bind returns.
        // onImagesLoaded fires once per bound child, before the image loads are started.
        Handler(Looper.getMainLooper()).post {
            notifier.onImagesLoaded()
            // A null or empty image reference shows the no-image drawable. error() shows the same
            // drawable if loading the reference fails.
            if (child.itemImage != null && !TextUtils.isEmpty(child.itemImage)) {
                ImageLoader.load(child.itemImage).error(R.drawable.order_item_noimage).into(childViewHolder.itemImageView);
                ImageLoader.load(child.itemImage).error(R.drawable.order_item_noimage).into(childViewHolder.itemImageCartView);
            } else {
                ImageLoader.load(R.drawable.order_item_noimage).into(childViewHolder.itemImageView);
                ImageLoader.load(R.drawable.order_item_noimage).into(childViewHolder.itemImageCartView);
            }
        }
        // Both layouts report the same onItemClick. The positions and child are captured at bind
        // time, so a click reports the values from this bind.
        childViewHolder.contentLayout.setOnClickListener { notifier.onItemClick(sectionPosition, childPosition, child.itemId) }
        childViewHolder.contentCartLayout.setOnClickListener {
            notifier.onItemClick(sectionPosition, childPosition, child.itemId)
        }
        childViewHolder.itemAddToCart.setOnClickListener {
            notifier.onAddtoCartClick(
                sectionPosition,
                childPosition,
                child.itemId
            )
        }
    }

    /**
     * The adapter reports user actions and image-load scheduling through this callback interface;
     * productId is the child's itemId and may be null.
     */
    interface OnSelectedItemListener {
        fun onItemClick(sectionPos: Int, childPos: Int, productId: String?)
        fun onAddtoCartClick(sectionPos: Int, childPos: Int, productId: String?)
        fun onImagesLoaded()
    }
}
