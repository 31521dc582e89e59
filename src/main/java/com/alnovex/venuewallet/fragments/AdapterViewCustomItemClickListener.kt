/*
 * Receives the row's position and the tapped view, just as EcomSpendHistoryAdapter passes them.
 */
package com.alnovex.venuewallet.fragments

import android.view.View

/**
 * Told which row of a spend history list was tapped.
 */
interface AdapterViewCustomItemClickListener {
    fun onAdapterViewCustomItemClickListener(position: Int, view: View)
}
