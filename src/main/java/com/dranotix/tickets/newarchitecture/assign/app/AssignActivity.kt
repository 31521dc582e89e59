/*
 * Hosts the ticket transfer screens in Compose under MaterialTheme. A ticket id extra asks for
 * that ticket's transfer form to open first, and navigateToAssignDetailsIfExtrasPresent turns the
 * extra into that navigation. On re-creation the extra is dropped before any content is set, so
 * the restored back stack does not get the form pushed onto it again.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.navigation.NavHostController

/**
 * Ticket transfers: the pending transfers, and with a ticket id extra, the transfer of that ticket first.
 */
class AssignActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created activity has its screens back already.
        if (savedInstanceState != null) intent.removeExtra(EXTRA_TICKET_ID)
        setContent { MaterialTheme { AssignActivityContent(this) } }
    }

    /** Taken once: the extra is removed, so a later composition does not open the details again. */
    fun navigateToAssignDetailsIfExtrasPresent(intent: Intent, navController: NavHostController) {
        // With no extra, or a null one, navigation is left as it is.
        val ticketId = intent.getStringExtra(EXTRA_TICKET_ID) ?: return
        intent.removeExtra(EXTRA_TICKET_ID)
        // The route fills assign_details/{ticketId} from AssignNavGraph, so id 123 opens
        // assign_details/123.
        navController.navigate("assign_details/$ticketId")
    }

    companion object {
        /**
         * The same key is read and removed in both onCreate and
         * navigateToAssignDetailsIfExtrasPresent.
         */
        const val EXTRA_TICKET_ID = "ticket_id"
    }
}
