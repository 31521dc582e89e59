/*
 * Hosts the assign flow's navigation, starting on "pending_transfers", then lets the activity open
 * the details screen from its intent extras.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

@Composable
fun AssignActivityContent(activity: AssignActivity) {
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = "pending_transfers",
        builder = { AssignNavGraph(navController, activity) }
    )
    // Runs on every recomposition, after NavHost has set the graph on the controller.
    activity.navigateToAssignDetailsIfExtrasPresent(activity.intent, navController)
}
