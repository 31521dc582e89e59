/*
 * A category result arrives as a nullable Maps, or as a failure.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.Maps

interface GetCategoryNotifier {
    fun onCategorySuccess(response: Maps?)
    fun onCategoryFailure()
}
