/* Stand-in for the vendor utility library's BackPressable (com.venuetize.utils), outside code. */
package com.venuetize.utils.views

interface BackPressable {
    /** true when the back press was used. */
    fun onBackPress(): Boolean
}
