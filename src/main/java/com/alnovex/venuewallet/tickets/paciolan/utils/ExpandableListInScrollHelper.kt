package com.alnovex.venuewallet.tickets.paciolan.utils

import android.util.Log
import android.widget.ExpandableListView

object ExpandableListInScrollHelper {

    fun getExpandableListViewSize(myListView: ExpandableListView) {
        // Without an adapter the layout is left unchanged.
        val myListAdapter = myListView.adapter ?: return
        // measure every item to sum up the total height

        var totalHeight = 0
        for (size in 0 until myListAdapter.count) {
            val groupItem = myListAdapter.getView(size, null, myListView)
            // Unspecified measure specs give each row its natural height.
            groupItem.measure(0, 0)
            totalHeight += groupItem.measuredHeight
        }
        // resize the list so all items and dividers fit
        val params = myListView.layoutParams
        // Four rows of 50px with 2px dividers give 200 + 2 * 3 = 206px.
        params.height = totalHeight + myListView.dividerHeight * (myListAdapter.count - 1)
        myListView.layoutParams = params
        // print height of adapter on log
        val height = totalHeight
        Log.i("height of listItem:", height.toString())
    }
}
