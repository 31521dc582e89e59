/*
 * Declares the two transfer routes and their screens. The pending list loads once on entry and
 * shows either the transfers or the refusal message. The details form sends a transfer for the
 * ticket id from its route. On success it pops back to the list, which composes anew and so
 * fetches again.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import kotlinx.coroutines.launch

/**
 * The start destination is set by the NavHost that applies this graph, not here.
 */
fun NavGraphBuilder.AssignNavGraph(navController: NavHostController, activity: AssignActivity) {
    composable("pending_transfers") { PendingTransfers(activity) }
    // A missing ticketId argument becomes an empty id rather than a crash.
    composable("assign_details/{ticketId}") { entry ->
        AssignDetails(entry.arguments?.getString("ticketId").orEmpty(), navController)
    }
}

@Composable
private fun PendingTransfers(activity: AssignActivity) {
    // Null means not loaded yet, which is distinct from a loaded empty list.
    var transfers by remember { mutableStateOf<List<Transfer>?>(null) }
    var message by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, the fetch runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        runCatching { assignApi().transfers() }.onSuccess { transfers = it }.onFailure { message = it.reason() }
    }
    Column(Modifier.padding(24.dp)) {
        Text("Pending transfers", style = MaterialTheme.typography.titleLarge)
        // "No pending transfers" shows only after a successful load that returned nothing.
        transfers?.let { if (it.isEmpty()) Text("No pending transfers") }
        transfers?.forEach { Text("${it.eventName}, ${it.seat}: to ${it.recipientEmail}", Modifier.padding(vertical = 8.dp)) }
        message?.let { Text(it) }
        Button(onClick = { activity.finish() }) { Text("Done") }
    }
}

@Composable
private fun AssignDetails(ticketId: String, navController: NavHostController) {
    // The email survives recomposition but not leaving this destination.
    var email by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(24.dp)) {
        Text("Transfer ticket", style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(value = email, onValueChange = { email = it }, label = { Text("Recipient's e-mail") })
        Button(onClick = {
            scope.launch {
                // Only surrounding whitespace is trimmed, and the service judges the address.
                // Popping with inclusive false keeps the list and drops this form.
                runCatching { assignApi().send(TransferRequest(ticketId, email.trim())) }
                    .onSuccess { navController.popBackStack("pending_transfers", inclusive = false) }
                    .onFailure { message = it.reason() }
            }
        }) { Text("Send") }
        // A failed send leaves the form filled in, with the service's reason below it.
        message?.let { Text(it) }
    }
}
