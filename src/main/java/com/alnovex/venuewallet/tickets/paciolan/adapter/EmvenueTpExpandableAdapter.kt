/*
 * Shows the seat items of one ticket entry as an ExpandableListView with exactly one group, where
 * position picks the entry and each child is one of its items. Each child row shows section, row
 * and seat, and hides the check image for items that are not transferrable. Tapping a row toggles
 * selection, which is kept in two places that change together: a 0/1 slot in checkArrayList and
 * the item's isSelected flag. After each tap the notifier receives the child index, the check
 * array and the whole ticket list, so it sees the updated state.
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
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpItems
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTickets
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueOnSelectedItemListener

import java.util.ArrayList

class EmvenueTpExpandableAdapter(
    notifier: EmvenueOnSelectedItemListener,
    context: Context,
    expandableListView: ExpandableListView,
    checkArrayList: IntArray?,
    emvenueTpmyTicketsLists: ArrayList<EmvenueTpMyTickets>?,
    pos: Int,
) : BaseExpandableListAdapter() {
    var expandableListView: ExpandableListView
    var context: Context
    var emvenueTpmyTicketsLists: ArrayList<EmvenueTpMyTickets>? = null
    /**
     * Holds one slot per child, where 1 means selected and 0 means not; when null it is created in
     * getChildView.
     */
    var checkArrayList: IntArray? = null
    var notifier: EmvenueOnSelectedItemListener
    /**
     * An item is appended each time its child view is bound, so the same item can appear more than
     * once after redraws.
     */
    var emvenueTpItems = ArrayList<EmvenueTpItems>()
    var cartEmvenueTpmyTicketsLists = ArrayList<EmvenueTpMyTickets>()
    /**
     * Index into emvenueTpmyTicketsLists whose items become the children; the groupPosition
     * arguments are not used to choose the entry.
     */
    var position: Int
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return null
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    /**
     * The count comes from the entry's itemsCount, not from the size of items, so the two must
     * agree or binding a child can index past the end of items.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (emvenueTpmyTicketsLists != null) {
            val ticketsLists = emvenueTpmyTicketsLists!![position]
            ticketsLists?.itemsCount!!
        } else {
            0
        }
    }

    override fun getGroup(groupPosition: Int): Any? {
        return null
    }

    override fun getGroupCount(): Int {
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
        // The list hands in null until it has a row to reuse.
        val view = view ?: LayoutInflater.from(context).inflate(R.layout.paciolan_cart_seat_item, viewGroup, false)
        // A new IntArray is all zeros, so every child starts unselected, with one slot per child.
        if (checkArrayList == null) {
            checkArrayList = IntArray(getChildrenCount(groupPosition))
        }
        val toggleCheckImg = view.findViewById<View>(R.id.check_uncheck_img) as ImageView
        val checkLayout = view.findViewById<View>(R.id.check_uncheck_layout) as RelativeLayout
        val detailsLayout = view.findViewById<View>(R.id.main_lyt) as LinearLayout
        val sectionTxt = view.findViewById<View>(R.id.emvenue_lp_tftkt_sec_num) as TextView
        val rowTxt = view.findViewById<View>(R.id.emvenue_lp_tftkt_row_num) as TextView
        val seatTxt = view.findViewById<View>(R.id.emvenue_lp_tftkt_row_seat) as TextView
        if (emvenueTpmyTicketsLists != null) {
            if (emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.section != null) {
                val sectionstr =
                    emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.section
                // Show the part after the ":" when there is one, else the whole section text
                val sec = sectionstr!!.split(":".toRegex()).toTypedArray()
                // Split on ":" gives the parts: "A:101" shows "101", and "A:B:C" shows only "B".
                if (sec.size > 1) {
                    sectionTxt.text = sec[1]
                } else {
                    sectionTxt.text = sectionstr
                }
            }
            if (emvenueTpmyTicketsLists!![position]!!.items!![childPosition] != null) {
                emvenueTpItems.add(emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!)
                if (!emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.isTransferrable) {
                    toggleCheckImg.visibility = View.INVISIBLE
                } else {
                    toggleCheckImg.visibility = View.VISIBLE
                }
            }

            if (emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.row != null) {
                rowTxt.text =
                    emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.row
            }
            if (emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.seat != null) {
                seatTxt.text =
                    emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.seat
            }
        }

        // The check image background changes only here, on a tap; binding a row sets visibility
        // but not the checked or unchecked drawable.
        detailsLayout.setOnClickListener {
            // With an empty or null array the toggle is skipped, but the notifier below is still
            // called.
            if (checkArrayList != null && checkArrayList!!.size > 0) {
                if (checkArrayList!![childPosition] == 1) {
                    checkArrayList!![childPosition] = 0
                    toggleCheckImg.setBackgroundResource(R.drawable.emvenue_tp_unchecked)
                    emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.isSelected = false
                } else {
                    checkArrayList!![childPosition] = 1
                    toggleCheckImg.setBackgroundResource(R.drawable.emvenue_tp_tf_checked)
                    emvenueTpmyTicketsLists!![position]!!.items!![childPosition]!!.isSelected = true
                }
            }
            // The child index is passed as a string, together with the shared array and list
            // rather than copies.
            notifier.onItemClick("" + childPosition, checkArrayList, emvenueTpmyTicketsLists)
        }
        return view
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        view: View?,
        viewGroup: ViewGroup
    ): View {
        // The single group has no header content: a reused view comes back unchanged, otherwise an
        // empty View.
        return view ?: View(context)
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Children are not selectable through the list itself; selection comes only from the click
        // listener on detailsLayout.
        return false
    }

    /**
     * Copies the constructor arguments into the fields; position must be a valid index into the
     * ticket list before any child is bound.
     */
    init {
        this.notifier = notifier
        this.context = context
        this.expandableListView = expandableListView
        this.checkArrayList = checkArrayList
        this.emvenueTpmyTicketsLists = emvenueTpmyTicketsLists
        this.position = pos
    }
}
