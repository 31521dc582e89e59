package com.alnovex.emvenue.ignite

import android.content.Intent
import androidx.fragment.app.FragmentActivity

class IgniteActivity : FragmentActivity() {
    companion object {
        private const val EXTRA_SIGN_IN = "sign_in"

        fun getSignInIntent(activity: FragmentActivity): Intent =
            Intent(activity, IgniteActivity::class.java).putExtra(EXTRA_SIGN_IN, true)
    }
}
