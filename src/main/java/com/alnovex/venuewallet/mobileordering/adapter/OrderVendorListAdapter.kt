/*
 * Binds a list of OrderPoiList vendors to rows with a name, wait time, image and special-offer
 * marker. It can also colour the part of the name that matches the current search text. The layout
 * is chosen once per view holder from the vendor_list_style string resource. A row tap is passed
 * to the OnSelectedItemListener together with a vendor metadata string and an active flag.
 * setVendorList and setSearchText1 only replace fields, so the caller must trigger a redraw for
 * changes to show.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.OrderPoiList
import com.alnovex.venuewallet.mobileordering.utils.MobileOrderingVendorListStyle
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.venuetize.utils.network.images.ImageLoader
import java.util.Locale

class OrderVendorListAdapter(var notifier: OnSelectedItemListener, var context: Context, var poiList: ArrayList<OrderPoiList>?, var searchText: String?) : RecyclerView.Adapter<OrderVendorListAdapter.OrderVendorListAdapterViewHolder>() {
    var bmp: Bitmap? = null
    var imageId: IntArray? = null
    /**
     * Does not notify the adapter; rows keep their old content until the caller asks for a rebind.
     */
    fun setVendorList(poiList: ArrayList<OrderPoiList>?) {
        this.poiList = poiList
    }

    fun setSearchText1(searchText: String?) {
        this.searchText = searchText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderVendorListAdapterViewHolder {
        var view: View? = null
        // The resource must parse as an int that equals one of the two style codes. A non-numeric
        // value makes toInt throw, and an unmatched code leaves view null so that view!! throws.
        if (context.getResources().getString(R.string.vendor_list_style).toInt() == MobileOrderingVendorListStyle.LISTVIEW.styleCode) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.order_vendor_verticallist_adapter_layout, parent, false)
        } else if (context.getResources().getString(R.string.vendor_list_style).toInt() == MobileOrderingVendorListStyle.CAROUSAL.styleCode){
            view = LayoutInflater.from(parent.context).inflate(R.layout.order_vendor_list_adapter_layout, parent, false)
        }
        return OrderVendorListAdapterViewHolder(view!!)
    }

    override fun onBindViewHolder(myViewHolder: OrderVendorListAdapterViewHolder, i: Int) {
        if (poiList != null) {
            if (poiList!![i].poiTitle != null) {
                myViewHolder.vendorOffer.setText(poiList!![i].poiTitle)
            }
            if (poiList!![i].poiTitle != null) {
                myViewHolder.vendorNameTxt.setText(poiList!![i].poiTitle)
            }
            // The wait time appears only for a non-empty customMetadata6. INVISIBLE rather than
            // GONE keeps the text's space, so rows without a wait time keep the same layout.
            if (poiList!![i].customMetadata6 != null && !poiList!![i].customMetadata6.isNullOrEmpty()) {
                myViewHolder.waitTimeTxt.setVisibility(View.VISIBLE)
                myViewHolder.waitTimeTxt.setText(context.getResources().getString(R.string.order_waittime) + " " + poiList!![i].customMetadata6)
            } else {
                myViewHolder.waitTimeTxt.setVisibility(View.INVISIBLE)
            }
            // A null poiTitle is treated as an empty title from here on.
            val content = poiList!![i].poiTitle?.lowercase(Locale.getDefault()) ?: ""
            // Only the first match is coloured, and matching ignores case. With title "Burger
            // Barn" and search "bar", content is "burger barn", start is 7 and end is 10, so "Bar"
            // turns red. The span is applied over the name text set a few lines above.
            if (searchText != null && !searchText!!.equals("", ignoreCase = true)) {
                val target = StringBuilder(searchText!!.lowercase())
                if (content.contains(target)) {
                    val start = content.indexOf(searchText!!.lowercase())
                    val end = start + searchText!!.length
                    val spannable = Spannable.Factory.getInstance().newSpannable(myViewHolder.vendorNameTxt.text)
                    if (start != -1) {
                        val fcs = ForegroundColorSpan(context.resources.getColor(R.color.order_vendor_red))
                        spannable.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        myViewHolder.vendorNameTxt.setText(spannable, TextView.BufferType.SPANNABLE)
                    }
                }
            }
            // A non-empty poiDetailImage is loaded with the no-image drawable as its error
            // fallback. A null or empty value, or a missing item, shows the no-image drawable
            // directly.
            if (poiList != null) {
                if (poiList!![i] != null) {
                    if (poiList!![i].poiDetailImage != null) {
                        if (!poiList!![i].poiDetailImage.equals("", ignoreCase = true)) {
                            ImageLoader.load(poiList!![i].poiDetailImage)
                                    .error(R.drawable.order_vendor_noimage)
                                    .into(myViewHolder.orderVendorImage)
                        } else {
                            ImageLoader.load(R.drawable.order_vendor_noimage)
                                    .into(myViewHolder.orderVendorImage)
                        }
                    } else {
                        ImageLoader.load(R.drawable.order_vendor_noimage)
                                .into(myViewHolder.orderVendorImage)
                    }
                } else {
                    ImageLoader.load(R.drawable.order_vendor_noimage)
                            .into(myViewHolder.orderVendorImage)
                }
            } else {
                ImageLoader.load(R.drawable.order_vendor_noimage)
                        .into(myViewHolder.orderVendorImage)
            }
            if (poiList!![i].poi_description != null) {
                myViewHolder.vendorInfo.setVisibility(View.GONE)
            } else {
                myViewHolder.vendorInfo.setVisibility(View.GONE)
            }
            var image = BitmapFactoryInstrumentation.decodeResource(context.resources, R.mipmap.ic_order_venuetize_launcher)
            bmp = image
            val coordinates = intArrayOf(0, 0)
            val pixel = image.getPixel(coordinates[0], coordinates[1])
            OrderUtils.isColorDark(pixel)
            // The tap handler uses the row index from this bind. A customMetadata3 equal to
            // "mobileOrder=inactive" (ignoring case) reports that string with false. Any other
            // value reports customMetadata5 with true.
            myViewHolder.listMainLayout.setOnClickListener(View.OnClickListener {
                if (poiList!![i].customMetadata3 !== null && poiList!![i].customMetadata3!!.equals("mobileOrder=inactive", ignoreCase = true)) {
                    notifier.onClick(i, poiList!![i].customMetadata3, false)
                } else {
                    notifier.onClick(i, poiList!![i].customMetadata5, true)
                }
            })
            myViewHolder.vendorInfo.setOnClickListener(View.OnClickListener {

            })
            // The offer layout shows only when the title equals the order_spl_offers string,
            // ignoring case. A null title never matches, since the resource string is not null.
            if (poiList!![i].poiTitle.equals(context.resources.getString(R.string.order_spl_offers), ignoreCase = true)) {
                myViewHolder.vendorOfferLyt.setVisibility(View.VISIBLE)
            } else {
                myViewHolder.vendorOfferLyt.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Receives the tapped row position, the metadata string chosen by the row tap handler, and
     * whether the vendor counts as active.
     */
    interface OnSelectedItemListener {
        fun onClick(position: Int, externalVendorId: String?, isVendorActive : Boolean?)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows instead of failing.
        return if (poiList == null) 0 else poiList!!.size
    }

    /**
     * Views are looked up once per holder and reused on every bind. Both possible row layouts must
     * contain every id looked up here.
     */
    inner class OrderVendorListAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var listMainLayout : LinearLayout
        val orderVendorImage : ImageView
        val vendorOffer : TextView
        val vendorNameTxt : TextView
        val vendorInfo : ImageView
        val vendorOfferLyt : RelativeLayout
        val waitTimeTxt : TextView

        init {
            listMainLayout = itemView.findViewById(R.id.order_vendor_list_main_layout)
            orderVendorImage = itemView.findViewById(R.id.order_vendor_image)
            vendorOffer = itemView.findViewById(R.id.order_vendor_offer)
            vendorNameTxt = itemView.findViewById(R.id.order_vendor_name_txt)
            vendorInfo = itemView.findViewById(R.id.order_vendor_info)
            vendorOfferLyt = itemView.findViewById(R.id.order_vendor_offer_lyt)
            waitTimeTxt = itemView.findViewById(R.id.order_vendor_waittime)

        }
    }
}
