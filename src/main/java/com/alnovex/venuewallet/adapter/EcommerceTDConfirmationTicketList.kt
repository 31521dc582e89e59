/*
 * Lists confirmed transfer-discount events in a RecyclerView, one row per
 * EcommerceTDConfirmedEventListObject. onBindViewHolder puts the event name in one TextView and a
 * validity line in the other. The validity line is the formatted start date followed by the app
 * name string.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EcommerceTDConfirmedEventListObject
import com.alnovex.venuewallet.utils.EcommerceWalletUtility

class EcommerceTDConfirmationTicketList(private val context: Context, var tdItemClickListener: Fragment,
                                        private val transferDiscountList: ArrayList<EcommerceTDConfirmedEventListObject>)
    : RecyclerView.Adapter<EcommerceTDConfirmationTicketList.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ecom_tdconfirmation_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val listObject = transferDiscountList[position]
        holder.itemNameTxt.text = listObject.eventName
        // The pattern gives the weekday, month, day, year and 12-hour time with an AM/PM marker,
        // followed by " - " and the app name.
        holder.itemValidityTxt.text = "${EcommerceWalletUtility.changeDate(listObject.startDate ,
                "EEE, MMM dd, yyyy hh:mm aa")} - ${context.resources.getString(R.string.ecom_tdconfirmscreen_appname)}"
    }

    override fun getItemCount(): Int {
        return transferDiscountList.size
    }

    /**
     * Both TextViews are looked up once when the holder is created and reused on each bind.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemNameTxt: TextView = view.findViewById(R.id.discountitem_name)
        var itemValidityTxt: TextView = view.findViewById(R.id.discountitem_validity)
    }
}
