/*
 * Loads the transfer named by the activity's transfer_id extra and shows its event, seat and
 * recipient. A cancel button appears only once the load succeeds. A successful cancel closes the
 * activity. Any failure, whether loading or cancelling, leaves the screen open with the service's
 * reason shown.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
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
import kotlinx.coroutines.launch

@Composable
internal fun AssignSenderScreen(activity: AssignSenderActivity) {
    val transferId = activity.intent.getStringExtra(AssignSenderActivity.EXTRA_TRANSFER_ID).orEmpty()
    var transfer by remember { mutableStateOf<Transfer?>(null) }
    var message by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on transferId, so the fetch reruns only if the id changes, not on every recomposition.
    LaunchedEffect(transferId) {
        runCatching { assignApi().transfer(transferId) }.onSuccess { transfer = it }.onFailure { message = it.reason() }
    }
    Column(Modifier.padding(24.dp)) {
        Text("Transfer pending", style = MaterialTheme.typography.titleLarge)
        // While loading, or after a failed load, only the title and any message show.
        transfer?.let { sent ->
            Text("${sent.eventName}, ${sent.seat}")
            Text("Sent to ${sent.recipientEmail}")
            Button(onClick = {
                scope.launch {
                    // Cancelling uses the id from the loaded transfer rather than the extra. A
                    // failure replaces any earlier message.
                    runCatching { assignApi().cancel(sent.transferId) }.onSuccess { activity.finish() }.onFailure { message = it.reason() }
                }
            }) { Text("Cancel transfer") }
        }
        message?.let { Text(it) }
    }
}
