/*
 * A nullable beacon list on success, or a failure; there is no trace id callback.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.model.BeaconListData

interface GetBeaconListNotifier {
    fun onBeaconListSuccess(response: BeaconListData?)
    fun onBeaconListFailure()
}
