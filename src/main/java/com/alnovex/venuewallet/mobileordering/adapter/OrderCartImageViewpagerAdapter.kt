/*
 * Shows a cart item's product images as swipeable ViewPager pages, one per image URL, and reports
 * a tap on a page's image to the listener with that page's index. instantiateItem inflates a page,
 * loads either the URL or the no-image drawable into its ImageView, adds it to the pager and
 * returns the view itself as the page key. isViewFromObject and destroyItem then cast that key
 * back, so the inflated layout's root must be a LinearLayout.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alnovex.venuewallet.R
import com.venuetize.utils.network.images.ImageLoader

class OrderCartImageViewpagerAdapter(var notifier: onSelectedItemListener,var context: Context, var productImages:Array<String>?) : PagerAdapter() {
    var inflater: LayoutInflater? = null
    override fun getCount(): Int {
        // A null array still gives one page, which shows the no-image drawable; an empty array
        // gives no pages.
        return productImages?.size ?: 1
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object` as LinearLayout  //tells whether the given view belongs to the page object
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater!!.inflate(R.layout.order_cart_imageview_adapter, container, false)
        val selectedItem_image = view.findViewById(R.id.order_cart_selected_item_image) as ImageView

        if (productImages != null) {
            if (productImages!!.size > 0) {
                // Runs once, with i equal to position.
                for (i in position..position) {
                    // An empty URL goes straight to the placeholder; a non-empty one keeps the
                    // placeholder as the error image if loading fails.
                    if (!TextUtils.isEmpty(productImages!!.get(i))) {
                        ImageLoader.load(productImages!!.get(i))
                                .error(R.drawable.order_item_noimage)
                                .into(selectedItem_image)
                    } else {
                        ImageLoader.load(R.drawable.order_item_noimage)
                                .into(selectedItem_image)
                    }
                }
            } else {
                ImageLoader.load(R.drawable.order_item_noimage)
                        .into(selectedItem_image)
            }
        } else {
            ImageLoader.load(R.drawable.order_item_noimage)
                    .into(selectedItem_image)


        }
        selectedItem_image.setOnClickListener {
            notifier.onClick(position)
        }
        (container as ViewPager).addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as LinearLayout)
    }

    interface onSelectedItemListener {
        fun onClick(positionText: Int)
    }
}
