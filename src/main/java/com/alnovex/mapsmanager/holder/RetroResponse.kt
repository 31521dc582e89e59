/*
 * Empty type returned by the location request and accept calls.
 */
package com.alnovex.mapsmanager.holder

class RetroResponse
