package com.dranotix.tickets.newarchitecture.assign.app

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable

class AssignSenderActivity : ComponentActivity()

@Composable
internal fun AssignSenderScreen(activity: AssignSenderActivity) {
}
