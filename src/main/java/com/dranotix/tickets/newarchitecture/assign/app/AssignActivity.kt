package com.dranotix.tickets.newarchitecture.assign.app

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController

class AssignActivity : ComponentActivity() {
    fun navigateToAssignDetailsIfExtrasPresent(intent: Intent, navController: NavHostController) {
    }
}
