/*
 * Nullable walkable path data on success, or a failure; there is no trace id.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.WalkableData

interface WalkablePathNotifier {
    fun onWalkablePathSuccess(response: WalkableData?)
    fun onWalkablePathFailure()
}
