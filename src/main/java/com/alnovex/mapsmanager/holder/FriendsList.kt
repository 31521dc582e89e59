/*
 * Empty type for elements of the friend list call and callback.
 */
package com.alnovex.mapsmanager.holder

class FriendsList
