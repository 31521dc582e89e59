/*
 * Empty type for the group player data call and its notifier.
 */
package com.alnovex.mapsmanager.holder

class MapPlayerGroupData
