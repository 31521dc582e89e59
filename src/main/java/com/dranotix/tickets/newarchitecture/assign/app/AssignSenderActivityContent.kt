/*
 * Shows the assign sender screen for the given activity inside a default MaterialTheme.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun AssignSenderActivityContent(
    activity: AssignSenderActivity
) {
    MaterialTheme {
        AssignSenderScreen(activity)
    }
}
