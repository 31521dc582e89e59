/*
 * Empty type carried by the friends location success callback.
 */
package com.alnovex.mapsmanager.model

class EmkitMapsFriendList
