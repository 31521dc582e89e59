package com.solviren.premiumseating.models.sealed

import com.solviren.premiumseating.R

// Enters from the left, pops back in from the right
class ReverseSlideAnimation : NavigationAnimation(
        enterAnimation = R.anim.slide_from_left,
        exitAnimation = R.anim.slide_to_right,
        popEnterAnimation = R.anim.slide_from_right,
        popExitAnimation = R.anim.slide_to_left
)
