/*
 * Backs an ExpandableListView with a single group whose children are the seat items of one
 * transfer entry. Each child row shows a section, a row and a seat. The data come from
 * emvenueTpmyTicketsLists[position].transfers[groupPosition].items. The same path sizes the
 * children and the lazily created checkArrayList.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers

class EmvenueTpTransferExpandableAdapter(var  notifier:OnSelectedItemListener,
                                         var context: Context, var expandableListView: ExpandableListView,
                                         var checkArrayList: IntArray?, var emvenueTpmyTicketsLists: ArrayList<EmvenueTpMyTransfers>?,
                                         var position: Int) :
    BaseExpandableListAdapter() {

    /**
     * Children are not exposed as objects, and every child id is 0.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return null
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        // The list hands in null until it has a row to reuse.
        val convertView = convertView ?: LayoutInflater.from(context).inflate(R.layout.paciolan_transfer_seat_item, parent, false)
        // Created on the first child view, with one zero-filled slot per child of that group.
        if (checkArrayList == null) {
            checkArrayList = IntArray(getChildrenCount(groupPosition))
        }
        val checkUncheckImg = convertView.findViewById<ImageView>(R.id.check_uncheck_img)
        val checkUncheckLayout = convertView.findViewById<RelativeLayout>(R.id.check_uncheck_layout)
        val sectionNumTextview = convertView.findViewById<TextView>(R.id.emvenue_tp_tftkt_sec_num)
        val rowNumTextview = convertView.findViewById<TextView>(R.id.emvenue_tp_tftkt_row_num)
        val rowSeatTextview = convertView.findViewById<TextView>(R.id.emvenue_tp_tftkt_row_seat)
        // These checks guard only this method; getChildrenCount reads the same path with !! and
        // throws if any step is null.
        if (emvenueTpmyTicketsLists != null) {
            if (emvenueTpmyTicketsLists!![position].transfers != null) {
                if (emvenueTpmyTicketsLists!![position].transfers!!.get(groupPosition).items != null) {
                    val items =
                        emvenueTpmyTicketsLists!![position].transfers!!.get(groupPosition).items
                    if (items!!.get(childPosition).section != null) {
                        val sectionWord = items!!.get(childPosition).section
                        // Show the part after the colon, or the whole section if there is none
                        val sectionwords =
                            sectionWord!!.split(":".toRegex())
                                .toTypedArray()
                        if (sectionwords.size > 1) sectionNumTextview.text =
                            sectionwords[1] else sectionNumTextview.text = sectionWord
                    }
                    // A null row or seat leaves that text view unchanged.
                    if (items!!.get(childPosition).row != null) rowNumTextview.text =
                        items!!.get(childPosition).row
                    if (items!!.get(childPosition).seat != null) rowSeatTextview.text =
                        items!!.get(childPosition).seat
                }
            }
        }
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Requires the list, the entry at position, its transfers and the items at groupPosition
        // to be non-null.
        return emvenueTpmyTicketsLists!![position].transfers!!.get(groupPosition).items!!.size
    }

    override fun getGroup(groupPosition: Int): Any? {
        // With only one group, groupPosition is 0, so this returns the list's first entry.
        return emvenueTpmyTicketsLists!![groupPosition]
    }

    /**
     * A single group, so every groupPosition passed to the child methods is 0 and the children
     * come from transfers[0].
     */
    override fun getGroupCount(): Int {
        return 1
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        // The header is a plain inflated layout with no data bound, and it is reused when the list
        // supplies one.
        return convertView ?: LayoutInflater.from(context).inflate(R.layout.paciolan_seats_group, parent, false)
    }

    /**
     * Ids are not stable, which is consistent with every id being 0.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Child rows cannot be selected, so taps on them are not treated as list selections.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * Passes a string and the per-child int array to the caller.
     */
    interface OnSelectedItemListener {
        fun onItemClick(positionText: String?, checkArrayList: IntArray?)
    }
}
