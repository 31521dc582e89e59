/*
 * Shows one pending transfer to its sender, identified by the transfer_id extra, with its content
 * set once in onCreate.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * A pending transfer as its sender sees it, given by the transfer id extra; the sender can cancel it.
 */
class AssignSenderActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AssignSenderActivityContent(this) }
    }

    companion object {
        /**
         * AssignSenderScreen reads this from activity.intent, and a missing extra becomes an empty
         * id there.
         */
        const val EXTRA_TRANSFER_ID = "transfer_id"
    }
}
