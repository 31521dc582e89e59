/*
 * Slides up from the bottom on enter and back down on pop-exit, with the other screen using the
 * idle animation.
 */
package com.solviren.premiumseating.models.sealed

import com.solviren.premiumseating.R

class ModalAnimation : NavigationAnimation(
        enterAnimation = R.anim.slide_from_bottom,
        exitAnimation = R.anim.idle,
        popEnterAnimation = R.anim.idle,
        popExitAnimation = R.anim.slide_to_bottom
)
