/*
 * Empty type for entries of the friend requests list.
 */
package com.alnovex.mapsmanager.model

class EmkitFindFriends
