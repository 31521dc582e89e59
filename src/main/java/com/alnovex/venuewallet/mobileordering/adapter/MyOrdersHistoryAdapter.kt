/*
 * Turns a list of order history records into RecyclerView rows, each showing vendor name, total,
 * order number, date, status colour and vendor image, and passes row taps back to a listener by
 * position. onCreateViewHolder inflates the row layout and the view holder looks up its child
 * views once. onBindViewHolder then fills those views from the record at the bound position,
 * skipping any field that is null. A null list gives zero rows. For the date, the first offering
 * usage timestamp is preferred and the submit timestamp is the fallback.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.EmvenueMyOrdersResults
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.venuetize.utils.network.images.ImageLoader

class MyOrdersHistoryAdapter(
    var context: Context,
    var listener: OnHistoryItemListener,
    private val myOrderHistoryList: ArrayList<EmvenueMyOrdersResults>?
) :
    RecyclerView.Adapter<MyOrdersHistoryAdapter.MyOrdersHistoryAdapterViewHolder>() {

    /**
     * The viewType argument is not read, so every holder gets the same layout. Passing
     * attachToRoot as false leaves attaching the row to the RecyclerView.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): MyOrdersHistoryAdapterViewHolder {
        val mInflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        val mainGroup =
            mInflater.inflate(R.layout.myorders_history_adapter, viewGroup, false)
        return MyOrdersHistoryAdapterViewHolder(mainGroup)
    }

    override fun onBindViewHolder(
        myViewHolder: MyOrdersHistoryAdapterViewHolder,
        position: Int
    ) {
        myOrderHistoryList?.let {
            it[position].vendor?.let { vendor ->
                vendor.poiTitle?.let { orderVendorName ->
                    myViewHolder.orderVendorName.text = orderVendorName
                }
            }
        }
        myOrderHistoryList?.let {
            // The price text is the order_dollar_symbol string followed by
            // OrderUtils.roundTwoDecimals of grandTotal converted to Double.
            it[position].grandTotal?.let { grandTotal ->
                myViewHolder.orderPrice.text = context.resources.getString(
                    R.string.order_dollar_symbol
                ) + OrderUtils.roundTwoDecimals(grandTotal.toDouble())
            }
        }

        // Set to true only when the first offering usage has a timestamp. The submit-time block
        // below reads it to decide whether to run.
        var isOfferingUsageDateAvailable = false
        myOrderHistoryList?.let {
            it[position].offeringUsages?.let { offeringUsage ->
                if (offeringUsage.size > 0) {
                    // Only index 0 is read. The size check above keeps an empty list from
                    // throwing.
                    offeringUsage[0].timestamp?.let { submitTimestamp ->
                        isOfferingUsageDateAvailable = true
                        // Timestamps for which OrderUtils.isToday is true are shown through
                        // OrderUtils.orderedTime. All other timestamps are shown through
                        // OrderUtils.formatDate.
                        if (OrderUtils.isToday(submitTimestamp)) {
                            myViewHolder.orderDate.text = OrderUtils.orderedTime(submitTimestamp)
                        } else {
                            myViewHolder.orderDate.text = OrderUtils.formatDate(submitTimestamp)
                        }
                    }
                }
            }
        }

        // Fall back to the submit time when no offering usage timestamp exists
        myOrderHistoryList?.let {
            // Runs when offeringUsages is null or empty, or when its first entry has no timestamp.
            if (!isOfferingUsageDateAvailable) {
                it[position].submitTimestamp?.let { submitTimestamp ->
                    if (OrderUtils.isToday(submitTimestamp)) {
                        myViewHolder.orderDate.text = OrderUtils.orderedTime(submitTimestamp)
                    } else {
                        myViewHolder.orderDate.text = OrderUtils.formatDate(submitTimestamp)
                    }
                }
            }
        }

        myOrderHistoryList?.let {
            it[position].posOrderId?.let { orderNumber ->
                myViewHolder.orderNumber.text =
                    context.resources.getString(R.string.order_number_tag) + orderNumber
            }
        }

        myOrderHistoryList?.let {
            it[position].vendorProcessingStatusText?.let { orderStatus ->
                myViewHolder.orderStatus.text = orderStatus
                // The match ignores case, so "PENDING" and "pending" are both shown in the green
                // colour. Any other status text is shown in black.
                if (orderStatus.equals("Pending", ignoreCase = true)) {
                    myViewHolder.orderStatus.setTextColor(context.resources.getColor(R.color.order_green_status_txt))
                } else {
                    myViewHolder.orderStatus.setTextColor(context.resources.getColor(R.color.order_black))
                }
            }
        }

        if (myOrderHistoryList != null) {
            // The remote icon is loaded only when the vendor and poiIconUrl are both non-null and
            // the URL is not empty. If that load fails, the no-image drawable is shown instead. In
            // every other case the no-image drawable is loaded directly.
            if (myOrderHistoryList[position].vendor != null &&
                myOrderHistoryList[position].vendor!!.poiIconUrl != null &&
                !myOrderHistoryList[position].vendor!!.poiIconUrl!!.equals("", ignoreCase = true)
            ) {
                ImageLoader.load(myOrderHistoryList[position]!!.vendor!!.poiIconUrl!!)
                    .error(R.drawable.order_myorders_noimage)
                    .into(myViewHolder.vendorImage)
            } else {
                ImageLoader.load(R.drawable.order_myorders_noimage)
                    .into(myViewHolder.vendorImage)
            }
        } else {
            ImageLoader.load(R.drawable.order_myorders_noimage)
                .into(myViewHolder.vendorImage)
        }


        // The listener receives the position captured when this row was bound.
        myViewHolder.historyMainLyt.setOnClickListener {
            listener.onClick(position)
        }
    }

    override fun getItemCount(): Int {
        // Returns the list size, or 0 when the list is null or empty.
        return if (myOrderHistoryList != null && myOrderHistoryList.size > 0) {
            myOrderHistoryList.size
        } else {
            0
        }
    }

    /**
     * Each item's id is its position, so ids follow list order rather than the order records
     * themselves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Using the position as the view type gives each position its own type. Since RecyclerView
     * pools holders by view type, a holder is reused only for the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Each child view is looked up once when the holder is created, not again on every bind.
     */
    inner class MyOrdersHistoryAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val orderVendorName: TextView = itemView.findViewById(R.id.order_vendor_name)
        val orderPrice: TextView = itemView.findViewById(R.id.order_price)
        val orderNumber: TextView = itemView.findViewById(R.id.order_number)
        val orderDate: TextView = itemView.findViewById(R.id.order_date)
        val orderStatus: TextView = itemView.findViewById(R.id.order_status)
        val vendorImage: ImageView = itemView.findViewById(R.id.order_vendor_image)
        val historyMainLyt: RelativeLayout = itemView.findViewById(R.id.order_history_main_lyt)
    }

    /**
     * onClick receives the adapter position of the tapped row.
     */
    interface OnHistoryItemListener {
        fun onClick(position: Int)
    }
}
