/*
 * Empty type for entries of the invite friend list.
 */
package com.alnovex.mapsmanager.model

class EmkitInviteFriends
