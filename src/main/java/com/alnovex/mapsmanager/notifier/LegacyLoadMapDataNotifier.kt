/*
 * A nullable Maps from the legacy map load, or a failure; there is no trace id.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.Maps

interface LegacyLoadMapDataNotifier {
    fun LoadMapSuccess(response: Maps?)
    fun LoadMapDataFailure()
}
