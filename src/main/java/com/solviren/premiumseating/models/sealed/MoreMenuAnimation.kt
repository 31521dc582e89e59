/*
 * Slides in from the left on enter, slowly out to the right on exit, and out to the left on
 * pop-exit.
 */
package com.solviren.premiumseating.models.sealed

import com.solviren.premiumseating.R

class MoreMenuAnimation: NavigationAnimation(
        enterAnimation = R.anim.slide_from_left,
        exitAnimation = R.anim.slide_to_right_slow,
        popEnterAnimation = -1,
        popExitAnimation = R.anim.slide_to_left
)
