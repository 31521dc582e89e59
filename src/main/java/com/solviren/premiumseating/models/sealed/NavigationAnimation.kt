/*
 * Base for animation presets, holding resource ids for enter, exit, pop-enter and pop-exit.
 */
package com.solviren.premiumseating.models.sealed

sealed class NavigationAnimation(
        val enterAnimation: Int,
        val exitAnimation: Int,
        val popEnterAnimation: Int,
        val popExitAnimation: Int
)
