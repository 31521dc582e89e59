/*
 * title labels the action's button; when title is null, the type is shown instead.
 */
package com.alnovex.mapsmanager.model

//An action button of a POI: type is one of the POI_* actions that MapsCoordinator.handleMapActions runs
class MapPoiAction {
    var type: String? = null
    var title: String? = null
    var customUrl: String? = null
}
