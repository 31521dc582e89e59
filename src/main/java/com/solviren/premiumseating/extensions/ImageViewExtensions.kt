/*
 * Loads an image URL with Picasso and keeps the view shown only while it holds a successfully
 * loaded image.
 */
package com.solviren.premiumseating.extensions

import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

fun ImageView.setImageOrHide(url: String?) {
    // Cancelling stops an earlier load for this view from finishing later and making it visible
    // again.
    if (url.isNullOrEmpty()) {
        Picasso.get().cancelRequest(this)
        this.visibility = View.GONE
    } else {
        Picasso.get()
            .load(url)
            .apply {
                // Before layout the size is 0, so the full image is loaded; once measured, e.g.
                // 200×100, it is resized to that, and onlyScaleDown leaves smaller sources
                // unenlarged.
                if (this@setImageOrHide.width > 0 && this@setImageOrHide.height > 0) {
                    resize(
                        this@setImageOrHide.width,
                        this@setImageOrHide.height
                    )
                        .onlyScaleDown()
                }
            }
            .into(this, object : Callback {
                // While loading, the view keeps its previous visibility; only these callbacks show
                // or hide it.
                override fun onSuccess() {
                    visibility = View.VISIBLE
                }

                override fun onError(e: Exception?) {
                    visibility = View.GONE
                }
            })
    }
}
