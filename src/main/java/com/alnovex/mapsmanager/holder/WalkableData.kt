/*
 * Empty type for the walkable path call and its notifier.
 */
package com.alnovex.mapsmanager.holder

class WalkableData
