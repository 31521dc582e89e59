/*
 * Serves as a base RecyclerView view holder; the nullable itemView is forced with !!, so passing
 * null throws NullPointerException.
 */
package com.alnovex.venuewallet.model

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class EcommerceChildViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
