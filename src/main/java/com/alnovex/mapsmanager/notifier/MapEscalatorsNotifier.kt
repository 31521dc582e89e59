/*
 * Nullable escalator directions on success, or a failure; there is no trace id.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.EmkitMapDirections

interface MapEscalatorsNotifier {
    fun onMapEscalatorsSuccess(response: EmkitMapDirections?)
    fun onMapEscalatorsFailure()
}
