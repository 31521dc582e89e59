/*
 * getIntent packs the API key and event id as extras. onCreate reads them back and passes them to
 * OnCreatePurchaseLambda, together with a purchase fragment factory built around a
 * FinishPurchaseLambda for this activity.
 */
package com.alnovex.emvenue.ignite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dranotix.purchase.TMPurchaseFragmentFactory

/**
 * The ticketing SDK's purchase screen for an event, bought with an API key; closing the purchase finishes it.
 */
class IgnitePurchaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment manager keeps the purchase fragment across re-creation, so it is added once.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty string rather than null.
            OnCreatePurchaseLambda(TMPurchaseFragmentFactory(FinishPurchaseLambda(this)), this)
                .invoke(intent.getStringExtra(EXTRA_API_KEY).orEmpty(), intent.getStringExtra(EXTRA_EVENT_ID).orEmpty())
        }
    }

    companion object {
        private const val EXTRA_API_KEY = "api_key"
        private const val EXTRA_EVENT_ID = "event_id"

        /**
         * The extras use the same keys that onCreate reads back.
         */
        fun getIntent(context: Context, apiKey: String, eventId: String): Intent =
            Intent(context, IgnitePurchaseActivity::class.java).putExtra(EXTRA_API_KEY, apiKey).putExtra(EXTRA_EVENT_ID, eventId)
    }
}
