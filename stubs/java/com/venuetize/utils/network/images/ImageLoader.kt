/* Stand-in for the vendor utility library's ImageLoader (com.venuetize.utils), outside code: image loading
 * through Picasso, which the app carries. */
package com.venuetize.utils.network.images

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

object ImageLoader {
    /** A null or empty address loads nothing (the error or placeholder image shows). */
    @JvmStatic
    fun load(url: String?): RequestCreator = Picasso.get().load(url?.takeIf { it.isNotBlank() })

    @JvmStatic
    fun load(resourceId: Int): RequestCreator = Picasso.get().load(resourceId)
}
