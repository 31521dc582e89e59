/*
 * Callbacks that carry a nullable EmVenueMenuResponse on success, or nothing on failure.
 */
package com.alnovex.emvenue.holder

import com.alnovex.emvenue.model.EmVenueMenuResponse

interface MenuListNotifier {
    fun onMenuListSuccess(response: EmVenueMenuResponse?)
    fun onMenuListFailure()
}
