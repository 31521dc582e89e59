/* Stand-in for the vendor utility library's LocationListener (com.venuetize.utils), outside code. */
package com.venuetize.utils.android

import android.location.Location

interface LocationListener {
    fun onSuccess(response: Location)
    fun onFailure(errorMessage: String?)
}
