/*
 * Navigation data arrives as a raw nullable string, which VzMapFragment passes on unparsed.
 */
package com.alnovex.mapsmanager.notifier

interface NavigationDataNotifier {
    fun navigationDataSuccess(response: String?)
    fun navigationDataFailure()
}
