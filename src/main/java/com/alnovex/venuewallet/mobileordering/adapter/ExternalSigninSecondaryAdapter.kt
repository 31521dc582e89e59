/*
 * Binds sign-in tiles for a secondary RecyclerView, choosing per row between a text button and an
 * icon. A row whose key matches the email-option string resource, ignoring case, shows a button
 * labelled with the email tile string; every other row shows its icon. Taps on either the button
 * or the row layout report the row position to secondaryButtonListener, a public mutable property
 * the caller can replace.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.EcomSubMenuList
import com.venuetize.utils.network.images.ImageLoader

/**
 * An Adapter for external signin tiles is for Secondary Recycler view
 */


class ExternalSigninSecondaryAdapter(
    private val context: Context,
    private val subMenuList: ArrayList<EcomSubMenuList>?,
    var secondaryButtonListener: onSigninSecondaryButtonListener
) : RecyclerView.Adapter<ExternalSigninSecondaryAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var externalSigninImg: ImageView = itemView.findViewById(R.id.secondary_external_signin_img)
        var externalSigninBtn: Button = itemView.findViewById(R.id.secondary_external_signin_btn)
        var externalSigninLyt: LinearLayout = itemView.findViewById(R.id.secondary_external_signin_lyt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = inflater.inflate(
            R.layout.external_signin_secondary_adapter,
            parent,
            false
        )
        return ViewHolder(itemView)
    }


    /**
     * subMenuList is asserted non-null; with a null list getItemCount returns 0, so this is not
     * reached.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //Email option is shown as a text button, other options as their icon
        if (subMenuList!![position].key.equals(context.getResources().getString(R.string.signin_email_option), ignoreCase = true)
        ) {
            // The icon is still loaded into the image view even though it is hidden just below for
            // email rows.
            ImageLoader.load(subMenuList[position].icon).into(holder.externalSigninImg)
            holder.externalSigninBtn.visibility = View.VISIBLE
            holder.externalSigninImg.visibility = View.GONE
            holder.externalSigninBtn.text = context.getResources().getString(R.string.signin_email_option_tile)
        } else {
            // Both visibilities are set in each branch because holders are recycled; a row reusing
            // an email row's holder would otherwise keep its image hidden.
            holder.externalSigninBtn.visibility = View.GONE
            holder.externalSigninImg.visibility = View.VISIBLE
            ImageLoader.load(subMenuList[position].icon)
                .into(holder.externalSigninImg)
        }

        //send clicked position to the listener
        holder.externalSigninBtn.setOnClickListener {
            secondaryButtonListener.onSecondaryButtonImageClick(position)
        }

        // The layout reports the same position as the button, so a tap anywhere on the row has the
        // same effect.
        holder.externalSigninLyt.setOnClickListener {
            secondaryButtonListener.onSecondaryButtonImageClick(position)
        }
    }

    override fun getItemCount(): Int {
        return if (subMenuList != null && subMenuList.size > 0) subMenuList.size else 0
    }

    interface onSigninSecondaryButtonListener {
        fun onSecondaryButtonImageClick(position: Int)
    }
}
