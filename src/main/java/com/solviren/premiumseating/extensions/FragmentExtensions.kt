/*
 * UI helpers that reach through a fragment to its activity to colour the status bar or share text,
 * and that find NavControllers by following the first fragment at each level of the fragment tree.
 */
package com.solviren.premiumseating.extensions

import android.content.Intent
import android.graphics.Color
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Does nothing when the fragment has no activity; the flag lets the window draw the status bar
 * background so the colour shows.
 */
fun Fragment.setStatusBarColor(@ColorInt color: Int = Color.BLACK) {
    activity?.apply {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}

/**
 * Expects the NavHostFragment to be the activity's first fragment, and returns null if that
 * fragment is another type.
 */
fun FragmentActivity.getRootNavController(): NavController? {
    val navHostFragment =
        supportFragmentManager.fragments[0] as? NavHostFragment

    return navHostFragment?.navController
}

/**
 * Follows the first fragment three levels deep: the activity's, its child's, then that child's
 * child, which must be the NavHostFragment; any missing level yields null.
 */
fun FragmentActivity.getChildNavController(): NavController? {
    val navHostFragment =
        (supportFragmentManager.fragments.getOrNull(0))
            ?.childFragmentManager?.fragments
            ?.getOrNull(0)?.childFragmentManager
            ?.fragments?.getOrNull(0) as? NavHostFragment

    return navHostFragment?.navController
}

fun Fragment.shareContent(content: String) {
    activity?.let {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, content)
        }
        // Wraps the send intent in a system chooser titled with the given text.
        val shareIntent = Intent.createChooser(sendIntent, "Share content using")
        it.startActivity(shareIntent)
    }
}
