package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R

/**
 * Shows mDataset three times in a row. Clicks report the raw adapter position (0 to 3×size−1), not
 * an index into mDataset.
 */
public class EmvenueTpMonthAdapter(private val context: Context, private val mDataset: Array<String>, onItemClick1: onItemClick) : RecyclerView.Adapter<EmvenueTpMonthAdapter.ViewHolder>() {
    private val onItemClick1 = onItemClick1


    inner class ViewHolder(var mTextView: TextView) : RecyclerView.ViewHolder(mTextView) {
        init {
            // The tag holds the position set in onBindViewHolder, so the listener gets it
            // unreduced, e.g. 14 rather than 2 for twelve names.
            mTextView.setOnClickListener { onItemClick1.onClick((it.tag as Int)) }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val tv = LayoutInflater.from(parent.context).inflate(R.layout.emvenue_tp_month_name, parent, false) as TextView
        return ViewHolder(tv)
    }

    /**
     * Width of the default display in pixels.
     */
    fun getScreenWidth(): Int {
        val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }


    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        val count = position % mDataset.size
        // Wraps the position back into the dataset, e.g. with 12 names position 14 shows
        // mDataset[2]. An empty dataset gives zero items, so this never runs then.
        holder.mTextView.text = mDataset[count]
        holder.mTextView.tag = position
    }


    // The dataset is repeated three times (invoked by the layout manager)
    override fun getItemCount() = mDataset.size * 3

    /**
     * onItemClick is an interface,
     *
     * its onClick method is called from the ViewHolder when you click on any month,
     * with the adapter position of the clicked item
     */
    interface onItemClick {
        fun onClick(position: Int)
    }

}
