/*
 * Empty type carried by the escalators call and its notifier.
 */
package com.alnovex.mapsmanager.holder

class EmkitMapDirections
