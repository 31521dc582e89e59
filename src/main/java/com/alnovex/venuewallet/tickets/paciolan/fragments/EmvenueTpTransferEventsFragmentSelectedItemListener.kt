/*
 * onItemClick ignores positionText. For a non-null check_ArrayList it reads the array size into a
 * local, and nothing is stored, returned or passed on.
 */
package com.alnovex.venuewallet.tickets.paciolan.fragments

import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpTransferExpandableAdapter

class EmvenueTpTransferEventsFragmentSelectedItemListener :
    EmvenueTpTransferExpandableAdapter.OnSelectedItemListener {
    override fun onItemClick(
        positionText: String?,
        check_ArrayList: IntArray?
    ) {
        if (check_ArrayList != null) {
            val length = check_ArrayList.size
        }
    }
}
