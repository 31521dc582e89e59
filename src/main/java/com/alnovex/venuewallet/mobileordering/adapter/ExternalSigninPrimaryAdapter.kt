/*
 * Binds sign-in tiles to a RecyclerView, one icon-only cell per EcomSubMenuList entry. Each bound
 * cell loads its icon through ImageLoader and, when tapped, passes its position to the
 * onSigninPrimaryButtonListener given at construction, so the listener maps that index back onto
 * the same list it handed to this adapter.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.EcomSubMenuList
import com.venuetize.utils.network.images.ImageLoader

/**
 * An Adapter for external signin tiles is for primary Recycler view
 */


class ExternalSigninPrimaryAdapter(
    private val context: Context,
    private val subMenuList: ArrayList<EcomSubMenuList>?,
    onSigninPrimaryButtonListener: onSigninPrimaryButtonListener
) : RecyclerView.Adapter<ExternalSigninPrimaryAdapter.ViewHolder>() {

    private var inflater: LayoutInflater? = LayoutInflater.from(context)
    private var buttonListener: onSigninPrimaryButtonListener? = onSigninPrimaryButtonListener

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var externalSigninImg: ImageView = itemView.findViewById(R.id.primary_external_signin_img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = inflater!!.inflate(R.layout.external_signin_primary_adapter, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ExternalSigninPrimaryAdapter.ViewHolder,
        position: Int
    ) {
        // subMenuList is asserted non-null here; getItemCount reports 0 for a null list, so
        // binding only happens when the list exists.
        ImageLoader.load(subMenuList!![position].icon).into(holder.externalSigninImg)
        //send clicked position to the listener
        holder.externalSigninImg.setOnClickListener {
            // Safe call because the field is nullable; the value reported is the position captured
            // when this cell was bound.
            buttonListener?.onPrimaryButtonImageClick(position)
        }
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give 0, so no cell is created.
        return if (subMenuList != null && subMenuList.size > 0) subMenuList.size else 0
    }

    interface onSigninPrimaryButtonListener {
        fun onPrimaryButtonImageClick(position: Int)
    }
}
