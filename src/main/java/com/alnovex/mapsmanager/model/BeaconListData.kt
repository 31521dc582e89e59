/*
 * Empty type for the beacon list call and its notifier.
 */
package com.alnovex.mapsmanager.model

class BeaconListData
