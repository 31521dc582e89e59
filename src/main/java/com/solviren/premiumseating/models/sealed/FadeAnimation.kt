/*
 * Fades in on enter and pop-enter and fades out on exit, while pop-exit gets resource id 0.
 */
package com.solviren.premiumseating.models.sealed

import com.solviren.premiumseating.R

class FadeAnimation : NavigationAnimation (
        enterAnimation = R.anim.fade_in,
        exitAnimation = R.anim.fade_out,
        popEnterAnimation = R.anim.fade_in,
        popExitAnimation = 0
)
