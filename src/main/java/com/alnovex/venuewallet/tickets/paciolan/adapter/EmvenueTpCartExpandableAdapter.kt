/*
 * Backs an ExpandableListView of ticket groups, where each group is an EmvenueTpMyTickets and each
 * child row is one seat from that group's items list. Group rows only show or hide a divider.
 * Child rows show the section, row and seat, plus a check icon that mirrors the item's isSelected
 * flag. Tapping a child flips that flag in the list passed in by the caller and reports it through
 * the notifier, so selection state lives in the model objects rather than in the adapter. A static
 * flag on EmvenueTpAddToCartActivity decides whether the check area stays visible.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.EmvenueTpAddToCartActivity
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpItems
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTickets
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueOnSelectedItemListener

import java.util.ArrayList

class EmvenueTpCartExpandableAdapter(
        var notifier: EmvenueOnSelectedItemListener,
        var context: Context,
        var expandableListView: ExpandableListView,
        var checkArrayList: IntArray?,
        var emvenueTpmyTicketsLists: ArrayList<EmvenueTpMyTickets>?,
        pos: Int
) : BaseExpandableListAdapter() {
    val cartEmvenueTpmyTicketsLists: ArrayList<EmvenueTpMyTickets> = ArrayList()
    /**
     * Gathers items as getChildView binds them, not when the adapter is built.
     */
    val emvenueTpItems: ArrayList<EmvenueTpItems> = ArrayList()

    override fun getGroup(groupPosition: Int): Any {
        return emvenueTpmyTicketsLists!![groupPosition]!!
    }


    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return null
    }

    /**
     * Every group and child id is 0 and hasStableIds is false, so rows are never told apart by id.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return 0

    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0

    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupCount(): Int {
        // The list must be non-null here; getChildrenCount guards against null, but this method
        // throws on it.
        return emvenueTpmyTicketsLists!!.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // The count comes from itemsCount rather than from the size of items, and getChildView
        // indexes items with positions below this count, so itemsCount must not exceed the number
        // of items.
        return if (emvenueTpmyTicketsLists != null) emvenueTpmyTicketsLists!![groupPosition]?.itemsCount!! else 0
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // The list hands in null until it has a row to reuse.
        val convertView = convertView ?: LayoutInflater.from(context).inflate(R.layout.paciolan_seats_group, parent, false)
        // Only the first group keeps its divider; group 2, for example, hides it.
        if (groupPosition != 0) {
            convertView.findViewById<View>(R.id.view).visibility = View.GONE
        }


        return convertView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val convertView = convertView ?: LayoutInflater.from(context).inflate(R.layout.paciolan_cart_seat_item, parent, false)
        // Created at the first child bind, sized to that group's child count, and then kept for
        // all groups.
        if (null == checkArrayList) {
            checkArrayList = IntArray(getChildrenCount(groupPosition))
        }
        val checkImage = convertView.findViewById<ImageView>(R.id.check_uncheck_img)
        val checkLayout = convertView.findViewById<RelativeLayout>(R.id.check_uncheck_layout)
        val mainLayout = convertView.findViewById<LinearLayout>(R.id.main_lyt)
        val sectionText = convertView.findViewById<TextView>(R.id.emvenue_lp_tftkt_sec_num)
        val rowText = convertView.findViewById<TextView>(R.id.emvenue_lp_tftkt_row_num)
        val seatText = convertView.findViewById<TextView>(R.id.emvenue_lp_tftkt_row_seat)
        convertView.findViewById<View>(R.id.bottom_view)



        if (!EmvenueTpAddToCartActivity.seatCheckFlag) {
            checkLayout.visibility = View.GONE
        }

        if (emvenueTpmyTicketsLists != null) {
            val emvenueTpItems = emvenueTpmyTicketsLists!![groupPosition]!!.items!![childPosition]!!
            // A disabled layout gets no taps, so the click listener below cannot toggle a
            // non-transferable seat.
            if (!emvenueTpItems.isTransferrable) {
                mainLayout.isEnabled = false
                checkImage.setBackgroundResource(R.color.wallet_white)
            } else {
                mainLayout.isEnabled = true
            }

            if (emvenueTpItems != null) {
                if (emvenueTpItems.isSelected) {
                    checkImage.setBackgroundResource(R.drawable.emvenue_tp_tf_checked)
                } else {
                    checkImage.setBackgroundResource(R.drawable.emvenue_tp_unchecked)
                }
            }

            val section = emvenueTpItems.section
            if (section != null) {
                // Show the part after the ":" when there is one, otherwise the whole section
                val separate = section.split(":".toRegex()).toTypedArray()
                // With "A:B:C" only "B" is shown, because just the second piece is used.
                if (separate.size > 1) {
                    sectionText.text = separate[1]
                } else {
                    sectionText.text = section
                }
            }
            if (emvenueTpItems != null) {
                // "this." is needed because the local val shadows the field; since every bind
                // appends, a row drawn again is added again.
                this.emvenueTpItems.add(emvenueTpItems)
            }

            if (emvenueTpItems.row != null) {
                rowText.text = emvenueTpItems.row
            }

            if (emvenueTpItems.seat != null) {
                seatText.text = emvenueTpItems.seat
            }
        }


        // Set on each bind, so the listener captures this bind's positions and replaces the one
        // left from the row's earlier use.
        mainLayout.setOnClickListener {
            // The icon is changed here directly, without notifying the adapter, and the model flag
            // is flipped so that a later bind shows the same state.
            if (emvenueTpmyTicketsLists!![groupPosition]!!.items!![childPosition]!!.isSelected) {
                checkImage.setBackgroundResource(R.drawable.emvenue_tp_unchecked)
                emvenueTpmyTicketsLists!![groupPosition]!!.items!![childPosition]!!.isSelected = false
            } else {
                checkImage.setBackgroundResource(R.drawable.emvenue_tp_tf_checked)
                emvenueTpmyTicketsLists!![groupPosition]!!.items!![childPosition]!!.isSelected = true
            }
            // The child position goes out as a string, and checkArrayList is passed as it is, with
            // no entry changed by this adapter.
            notifier.onItemClick("" + childPosition, checkArrayList, emvenueTpmyTicketsLists)

        }
        return convertView
    }

}
