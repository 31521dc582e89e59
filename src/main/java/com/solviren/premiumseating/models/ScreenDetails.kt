/*
 * Holds screen width and height plus top and bottom inset sizes.
 */
package com.solviren.premiumseating.models

data class ScreenDetails(
    val screenWidth: Int,
    val screenHeight: Int,
    val topInsets: Int,
    val bottomInsets: Int
)
