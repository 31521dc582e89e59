/*
 * Click callback that passes a position string with a nullable int array and a nullable ticket
 * list, so implementers must handle null for both.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTickets

import java.util.ArrayList

interface EmvenueOnSelectedItemListener {
    fun onItemClick(positionText: String, checkArrayList: IntArray?, ticketsLists: ArrayList<EmvenueTpMyTickets>?)

}
