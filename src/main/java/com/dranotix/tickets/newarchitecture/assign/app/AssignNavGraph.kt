package com.dranotix.tickets.newarchitecture.assign.app

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

fun NavGraphBuilder.AssignNavGraph(navController: NavHostController, activity: AssignActivity) {
}
