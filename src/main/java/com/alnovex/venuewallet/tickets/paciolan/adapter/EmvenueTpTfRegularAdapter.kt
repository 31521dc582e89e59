/*
 * Shows a single checkbox row and keeps its checked state in checkArrayList, where 1 means checked
 * and 0 unchecked. onCreateViewHolder creates the array when none was supplied. onBindViewHolder
 * attaches a tap handler that flips the entry and swaps the image. Each tap hands the position and
 * the whole array to OnSelectedItemListener.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R

class EmvenueTpTfRegularAdapter(
    var context: Context, var listner: OnSelectedItemListener,
    var checkArrayList: IntArray?,
) : RecyclerView.Adapter<EmvenueTpTfRegularAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.emvenue_tp_tftickets_nonparking_seatsdisplay_adapter, parent, false)
        val holder = MyViewHolder(view)

        // The array is sized from getItemCount, which is fixed at 1, so a missing array becomes a
        // one-element array holding 0.
        if (checkArrayList == null) {
            checkArrayList = IntArray(this@EmvenueTpTfRegularAdapter.itemCount)
        }

        return holder
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.checkUncheckLayout.setOnClickListener {
            if (null != checkArrayList) {
                // An empty supplied array skips the toggle, but the listener below is still
                // called.
                if (checkArrayList!!.size > 0) {

                    if(checkArrayList!![position] == 1){
                        checkArrayList!![position] = 0
                        holder.toggleCheckImg.setBackgroundResource(R.drawable.emvenue_tp_unchecked)
                    } else {
                        checkArrayList!![position] = 1
                        holder.toggleCheckImg.setBackgroundResource(R.drawable.emvenue_tp_tf_checked)

                    }
                }
            }
            // Called on every tap, with the position passed as a string, e.g. "0" for the only
            // row.
            listner.onItemClick("" + position, checkArrayList)
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var toggleCheckImg: ImageView = itemView.findViewById(R.id.check_uncheck_img)
        var checkUncheckLayout: RelativeLayout = itemView.findViewById(R.id.check_uncheck_layout)
    }

    interface OnSelectedItemListener {
        fun onItemClick(positionText: String, checkArrayList: IntArray?)
    }
}
