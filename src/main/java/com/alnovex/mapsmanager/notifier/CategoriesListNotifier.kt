/*
 * Delivers a nullable category list or a failure, plus the request's trace id when one is
 * reported.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.model.MapCategory

interface CategoriesListNotifier {
    fun onEmkitCategoriesListSuccess(categories: ArrayList<MapCategory>?)
    fun onEmkitCategoriesListFailure()
    fun onTraceMessageId(traceId: String)
}
