/* Stand-in for the vendor utility library's ImageLoaderCallback (com.venuetize.utils), outside code: the result of
 * an ImageLoader load into a view, Picasso's callback. */
package com.venuetize.utils.network.images

interface ImageLoaderCallback : com.squareup.picasso.Callback
