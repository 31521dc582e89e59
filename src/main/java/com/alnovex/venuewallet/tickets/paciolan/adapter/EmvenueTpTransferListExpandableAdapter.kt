/*
 * Shows the transfers in the first entry of the ticket list as an expandable list, with blank
 * group views and seat rows as children. The group count is the size of that entry's transfer
 * list, and each group's child count is its transfer's itemsCount. Each child row reads its
 * section, row and seat from that transfer's items. Selection state lives in checkArrayList, one 0
 * or 1 slot per child position, and the listener receives the position and the whole array.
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

class EmvenueTpTransferListExpandableAdapter(
    var notifier: OnSelectedItemListener,
    var context: Context,
    var expandableListView: ExpandableListView,
    var checkArrayList: IntArray?,
    var emvenueTpmyTicketsLists: ArrayList<EmvenueTpMyTransfers>?,
    pos: Int
) : BaseExpandableListAdapter() {
    var position = pos
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return null
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    /**
     * itemsCount must not exceed the size of that transfer's items, because getChildView indexes
     * items by child position up to this count.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return emvenueTpmyTicketsLists!![0].transfers!![groupPosition].itemsCount
    }

    /**
     * Returns the whole transfer list for every group position, not the entry at groupPosition.
     */
    override fun getGroup(groupPosition: Int): Any {
        return emvenueTpmyTicketsLists!![0].transfers!!
    }

    override fun getGroupCount(): Int {
        return emvenueTpmyTicketsLists!![0].transfers!!.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {
        // The list hands in null until it has a row to reuse.
        var view: View? = view ?: LayoutInflater.from(context).inflate(R.layout.paciolan_transfer_seat_item, parent, false)

        // Created lazily and sized from the child count of the first group whose child is drawn.
        // Slots are indexed by child position only, so all groups share them.
        if (checkArrayList == null) {
            checkArrayList = IntArray(getChildrenCount(groupPosition))
        }

        val checkImage = view!!.findViewById(R.id.check_uncheck_img) as ImageView

        val checkLayout = view.findViewById(R.id.check_uncheck_layout) as RelativeLayout

        val sectionNumText = view.findViewById(R.id.emvenue_tp_tftkt_sec_num) as TextView

        val rowNumText = view.findViewById(R.id.emvenue_tp_tftkt_row_num) as TextView

        val rowSeatText = view.findViewById(R.id.emvenue_tp_tftkt_row_seat) as TextView

        checkLayout.visibility = View.GONE

        if (emvenueTpmyTicketsLists != null) {

            val items = emvenueTpmyTicketsLists!!.get(0)
                .transfers!!.get(groupPosition).items

            // Keeps the text after the first colon when there is one, so "A:101" and "A:101:B"
            // both show "101", while "101" is shown whole.
            val section = items!!.get(childPosition).section
            if (section != null) {
                val temp =section.split(":".toRegex())
                    .toTypedArray().getOrNull(1)
                if(temp!=null){
                    sectionNumText.text = temp
                }else{
                    sectionNumText.text = section
                }
            }
            if (items.get(childPosition).row != null) rowNumText.text = items.get(childPosition).row
            if (items.get(childPosition).seat != null) rowSeatText.text =
                items.get(childPosition).seat
        }


        // Flips this child's slot between 1 and 0 and swaps the check image to match. The listener
        // is called after every tap, with the position passed as text.
        checkLayout.setOnClickListener {
            if (checkArrayList != null) {
                if (checkArrayList!!.size > 0) {
                    if (checkArrayList!!.get(childPosition) == 1) {
                        checkArrayList!!.set(childPosition, 0)
                        checkImage.setBackgroundResource(R.drawable.emvenue_tp_unchecked)
                    } else {
                        checkArrayList!!.set(childPosition, 1)
                        checkImage.setBackgroundResource(R.drawable.emvenue_tp_tf_checked)
                    }
                }
            }
            notifier.onItemClick("" + childPosition, checkArrayList)
        }
        return view
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Groups have no header content, so a reused view is returned unchanged, or an empty View
        // is made.
        return convertView ?: View(context)
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Rows are not selectable as list items, so choices go through the check area's own click
     * listener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    interface OnSelectedItemListener {
        fun onItemClick(positionText: String?, checkArrayList: IntArray?)
    }
}
