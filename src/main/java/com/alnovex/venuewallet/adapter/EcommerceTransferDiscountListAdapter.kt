/*
 * Binds a list of EcommerceEvents into rows showing a title, a start date formatted as "MMM dd",
 * an optional image and a checkbox. Events that are not selectable are drawn greyed out and have
 * no tap action. Tapping a selectable row flips its checkbox and reports the event id and the new
 * checked state to the hosting Fragment, cast to EcommerceTDSelectedNotifier. When
 * VenueWalletManager's isTransferSuiteFlag is set, the companion field previousView remembers the
 * last tapped checkbox so that the earlier choice can be unchecked, giving single selection. That
 * field is static, so every instance of this adapter shares it.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.EcommerceEvents
import com.alnovex.venuewallet.notifiers.EcommerceTDSelectedNotifier
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.venuetize.utils.network.images.ImageLoader

import java.util.ArrayList

class EcommerceTransferDiscountListAdapter(private val context: Context,
                                           var tdItemClickListener: Fragment,
                                           private val transferDiscountList: ArrayList<EcommerceEvents>)
    : androidx.recyclerview.widget.RecyclerView.Adapter<EcommerceTransferDiscountListAdapter.MyViewHolder>() {

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position; the grey styling and the hidden divider set below are never reset, and this keeps
     * them from carrying over to other rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ecomm_transferdiscount_childitems, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val tdEventObj = transferDiscountList.get(position)
        // This disabled branch also sets the row's click listener to null, so a tap does nothing
        // and no notification is sent for the event.
        if (!tdEventObj.isSelectable) {
            holder.selectionCheckBox.isEnabled = false
            holder.childItem.setBackgroundColor(context.resources.getColor(R.color.ecom_grey_bg_color))
            holder.itemsParentLayout.setOnClickListener(null)

            holder.itemNameTxt.setTextColor(context.resources.getColor(R.color.ecom_grey_text_color))
            holder.itemValidityTxt.setTextColor(context.resources.getColor(R.color.ecom_grey_sub_text_color))

            holder.selectionCheckBox.visibility = View.INVISIBLE

            // Saturation 0 turns the image greyscale, and an alpha of 128 out of 255 draws it at
            // about half opacity.
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)

            val filter = ColorMatrixColorFilter(matrix)
            holder.itemImage.colorFilter = filter
            holder.itemImage.imageAlpha = 128

        }else{
            holder.selectionCheckBox.visibility = View.VISIBLE
            holder.childItem.isEnabled=true
            holder.childItem.isClickable=true
            holder.itemsParentLayout.setOnClickListener {

                // The !! throws if getInstance returns null, and the flag is read again on every
                // tap rather than once at bind time.
                if (VenueWalletManager.getInstance(context)!!.isTransferSuiteFlag) {
                    // only one item may be selected: uncheck the previously selected box
                    if (previousView != null) {
                        // The tag holds the position of the last tapped row. For example, with tag
                        // 2 and a tap on row 5, "2" differs from "5", so row 2 is unchecked;
                        // tapping row 2 again leaves that box for the toggle below to handle.
                        if (!previousView!!.tag.toString().equals(position.toString(),true)) {
                            (previousView as CheckBox?)!!.isChecked = false
                        }
                    }
                    // The current checkbox becomes the remembered one before the toggle, so the
                    // next tap on another row can clear it.
                    previousView = holder.selectionCheckBox
                    previousView!!.tag = position
                    if (holder.selectionCheckBox.isChecked) {
                        holder.selectionCheckBox.isChecked = false
                    } else {
                        holder.selectionCheckBox.isChecked = true
                    }
                    (tdItemClickListener as EcommerceTDSelectedNotifier).selectedTd(tdEventObj.eventId, holder.selectionCheckBox.isChecked)

                }else{
                    // Without the flag, each row toggles on its own and any number of rows can be
                    // checked at once.
                    if (holder.selectionCheckBox.isChecked) {
                        holder.selectionCheckBox.isChecked = false
                    } else {
                        holder.selectionCheckBox.isChecked = true
                    }
                    (tdItemClickListener as EcommerceTDSelectedNotifier).selectedTd(tdEventObj.eventId, holder.selectionCheckBox.isChecked)

                }
            }
        }


            holder.itemNameTxt.text = tdEventObj.eventTitle
            holder.itemValidityTxt.text = EcommerceWalletUtility.changeDate(tdEventObj.eventStartDate,
                "MMM dd")


            val imgStr = tdEventObj.eventImage1
            // An image is requested only for a non-null, non-empty string; otherwise the ImageView
            // keeps whatever the layout or an earlier bind gave it.
            if ((imgStr != null) && (!imgStr!!.equals("", ignoreCase = true))) {
                val imgLoader = ImageLoader.load(imgStr)
                imgLoader.into(holder.itemImage)
            }

        // Only the last row hides its divider, so the list does not end with a trailing line.
        if (position==transferDiscountList.size-1){
            holder.dividerView.visibility=View.GONE
        }

    }

    inner class MyViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {


        var itemNameTxt: TextView = itemView.findViewById<View>(R.id.discountitem_name) as TextView
        var itemValidityTxt: TextView = itemView.findViewById<View>(R.id.discountitem_validity) as TextView
        var itemImage: ImageView = itemView.findViewById<View>(R.id.discountitem_image) as ImageView
        var selectionCheckBox: CheckBox= itemView.findViewById<View>(R.id.discount_selection) as CheckBox
        var itemsParentLayout: LinearLayout= itemView.findViewById<View>(R.id.items_parent_layout) as LinearLayout
        var dividerView: View= itemView.findViewById<View>(R.id.divider) as View
        var childItem: RelativeLayout = itemView.findViewById<View>(R.id.childitem) as RelativeLayout



        init {
            // The checkbox ignores direct taps, so the row listener is the only thing that changes
            // its state and sends the notification.
            selectionCheckBox.isClickable=false
        }
    }
    override fun getItemCount(): Int {
        return transferDiscountList.size
    }

    companion object{
        /**
         * This field lives beyond any single bind and points at a checkbox view inside the list.
         */
        private var previousView:View?=null
    }
}
