/*
 * Empty type for the team stats call and its notifier.
 */
package com.alnovex.mapsmanager.holder

class MapTeamStatsResponse
