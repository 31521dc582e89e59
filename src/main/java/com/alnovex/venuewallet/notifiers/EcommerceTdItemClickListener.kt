/*
 * Item click callback that passes the clicked event list object and its position.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcommerceEventList

interface EcommerceTdItemClickListener {
    fun onTdItemClick(obj: EcommerceEventList, position: Int)
}
