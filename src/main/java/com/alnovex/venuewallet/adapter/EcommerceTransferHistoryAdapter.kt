/*
 * Shows transfer history in an expandable list in which each group is one transfer with exactly
 * one child row. Groups are indexed by position in two parallel lists: _listDataHeader gives the
 * group title, and _listDataID gives the key that getChild uses to look up the
 * EcomTransferHistoryResponse in _listDataChild. The group row and the child row both read that
 * same response. The group shows the title and a pending or accepted status. The child shows the
 * recipient email, the amount, a formatted date and, for transfers that are not accepted, a cancel
 * button that passes the transfer id to EcommerceCancelTransferNotifier.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EcomTransferHistoryResponse
import com.alnovex.venuewallet.notifiers.EcommerceCancelTransferNotifier
import com.alnovex.venuewallet.utils.EcommerceWalletUtility

import java.util.HashMap

class EcommerceTransferHistoryAdapter : BaseExpandableListAdapter {
    private val _context: Context
    private val _listDataHeader: List<String> // header titles
    // child data keyed by transfer id
    private val _listDataChild: HashMap<String, EcomTransferHistoryResponse>
    /**
     * This list must line up with _listDataHeader by position, because getChild uses the group
     * position to index it.
     */
    private val _listDataID: List<String>
    private val notifier: EcommerceCancelTransferNotifier

    constructor(
        _context: Context, notifier: EcommerceCancelTransferNotifier,
        _listDataHeader: List<String>, _listDataID: List<String>, _listDataChild:
        HashMap<String, EcomTransferHistoryResponse>
    ) {
        this._context = _context
        this._listDataHeader = _listDataHeader
        this._listDataChild = _listDataChild
        this._listDataID = _listDataID
        this.notifier = notifier
    }

    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        // The child position is ignored, and the !! throws if the id at this position has no entry
        // in the map.
        return this._listDataChild[this._listDataID[groupPosition]]!!
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {

        val mFrndTransDetails = getChild(groupPosition, childPosition) as EcomTransferHistoryResponse

        val infalInflater = this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new view is inflated on every call and convertView is ignored, so no button visibility
        // or click listener carries over from a recycled row.
        val convertView = infalInflater.inflate(R.layout.ecom_transfer_history_child_layout, null)

        val toValue = convertView.findViewById<View>(R.id.transferto_value) as TextView
        val dateValue = convertView.findViewById<View>(R.id.transferdate_value) as TextView
        val amountvalue = convertView.findViewById<View>(R.id.transferto_amount_value) as TextView
        val benefitsvalue = convertView.findViewById<View>(R.id.transferto_benefits_value) as TextView
        val cancelTransferButton = convertView.findViewById<View>(R.id.cancel_tranfer) as Button

        // The button starts hidden and is shown below only for transfers that are not accepted;
        // the else branch repeats the hidden state.
        cancelTransferButton.visibility = View.GONE
        // The email is set only when it is non-null and non-empty; otherwise toValue keeps
        // whatever text the layout gives it.
        if (mFrndTransDetails.email != null) {
            val email = mFrndTransDetails.email
            if (email!!.length != 0) {
                toValue.text = email
            }
        }

        if (!mFrndTransDetails.isAccepted) {
            cancelTransferButton.visibility = View.VISIBLE
            cancelTransferButton.setOnClickListener(View.OnClickListener {
                // The id is converted with toInt when the button is clicked, not at bind time, and
                // the !! throws at that moment if the id is null.
                val id = mFrndTransDetails.id!!.toInt()
                notifier.onEcomCancelTransferClick(id)
            })
        } else {
            cancelTransferButton.visibility = View.GONE
        }

        val currency = this._context.resources.getString(R.string.ecom_dollar)
        // The amount is rounded with roundTwoDecimals and prefixed with the ecom_dollar string; a
        // null amount throws here.
        amountvalue.text = currency + EcommerceWalletUtility.roundTwoDecimals(mFrndTransDetails.amount!!.toDouble())

        // Benefits always shows the ecom_yes string, whatever the response holds.
        benefitsvalue.text = this._context.resources.getString(R.string.ecom_yes)

        // With no date, dateValue keeps the text from the layout.
        if (mFrndTransDetails.date != null) {
            val transferDate = mFrndTransDetails.date
            val changedDate = EcommerceWalletUtility.changeDate(transferDate, "EEE, MMM dd, hh:mmaa")
            dateValue.text = changedDate
        }

        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Every group has exactly one child, which matches getChild ignoring the child position.
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return this._listDataHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return this._listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?,
                              parent: ViewGroup): View {

        // Unlike child rows, group rows reuse convertView, so every field set below is set again
        // on each call.
        var convertView = convertView
        val headerTitle = getGroup(groupPosition) as String
        if (convertView == null) {
            val infalInflater = this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.ecom_transfer_history_section_layout, null)
        }

        val lblListHeader = convertView!!.findViewById<View>(R.id.lblListHeader) as TextView
        lblListHeader.text = headerTitle
        lblListHeader.setTextColor(this._context.resources.getColor(R.color.wallet_black))
        // The nullable cast skips the indicator when the layout has none; its selected state
        // follows whether the group is expanded.
        val ivGroupIndicator = convertView.findViewById<View>(R.id.ivGroupIndicator) as ImageView?
        ivGroupIndicator?.isSelected = isExpanded
        val transferstatus = convertView.findViewById<View>(R.id.transfer_status) as TextView
        // The pending or accepted status comes from the group's single child response, so this
        // lookup has the same id-to-entry requirement as getChild.
        val mTransferHistoryResponse = getChild(groupPosition, 0) as EcomTransferHistoryResponse
        if (!mTransferHistoryResponse.isAccepted) {
            transferstatus.text = this._context.resources.getString(R.string.ecom_transfer_history_pending)
        } else {
            transferstatus.text = this._context.resources.getString(R.string.ecom_transfer_history_accepted)
        }
        return convertView
    }

    override fun hasStableIds(): Boolean {
        // Ids are plain positions, so they are reported as unstable.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
