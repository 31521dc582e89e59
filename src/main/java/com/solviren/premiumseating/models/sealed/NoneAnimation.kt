/*
 * Preset that passes resource id 0 for all four transitions.
 */
package com.solviren.premiumseating.models.sealed

class NoneAnimation : NavigationAnimation(
        enterAnimation = 0,
        exitAnimation = 0,
        popEnterAnimation = 0,
        popExitAnimation = 0
)
