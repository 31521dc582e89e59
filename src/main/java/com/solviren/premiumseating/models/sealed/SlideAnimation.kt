package com.solviren.premiumseating.models.sealed

import com.solviren.premiumseating.R

// Enters from the right, pops back in from the left
class SlideAnimation: NavigationAnimation(
        enterAnimation = R.anim.slide_from_right,
        exitAnimation = R.anim.slide_to_left,
        popEnterAnimation = R.anim.slide_from_left,
        popExitAnimation = R.anim.slide_to_right
)
