/*
 * Hosts the spend screens in a single frame built in code rather than inflated. onCreate shows the
 * spend fragment only on a fresh start and only when the launching intent carries a history.
 * commitFragment swaps whatever the frame shows, sets the action bar title, and uses that title as
 * both the fragment tag and the back-stack name.
 */
package com.alnovex.venuewallet.fragments

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R

/**
 * Host of the spend screens: one fragment at a time under the action bar. Started with a card's
 * "walletHistory" (and "cardId", "svcardId", "MemberName"), it shows that card's spend history.
 */
class EcommerceEntryPointActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frame gets R.id.frameLayout so that commitFragment can replace into it by id.
        setContentView(FrameLayout(this).apply { id = R.id.frameLayout })
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A restored activity already gets its fragment back from the fragment manager, so only a
        // first start adds one. Without the extra the frame stays empty.
        if (savedInstanceState == null && intent.hasExtra("walletHistory")) {
            commitFragment(EcomSpendFragment(), getString(R.string.spend_details_title), false, intent.extras)
        }
    }

    /**
     * Shows fragment with the title; with addToBackStack, Back returns to the screen before.
     */
    fun commitFragment(fragment: Fragment, title: String, addToBackStack: Boolean, arguments: Bundle?) {
        // Passing null keeps whatever arguments the fragment already holds.
        if (arguments != null) fragment.arguments = arguments
        supportActionBar?.title = title
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment, title)
        if (addToBackStack) transaction.addToBackStack(title)
        transaction.commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like Back: it pops a back-stack entry when one exists and otherwise leaves
        // the screen.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
