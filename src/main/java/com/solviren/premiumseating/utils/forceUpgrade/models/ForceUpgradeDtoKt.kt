@file:JvmName("ForceUpgradeDtoKt")

package com.solviren.premiumseating.utils.forceUpgrade.models

/**
 * Compares the dotted parts as numbers from the left, a missing part counting as 0: "1.2.1" vs
 * "1.10" gives 2 vs 10 at the second part, so true.
 */
fun shouldUpdate(appVersion: String, requiredVersion: String): Boolean {
    if (requiredVersion.isEmpty()) return false
    val currentV = appVersion.split(".")
    val newV = requiredVersion.split(".")
    val maxLength = maxOf(currentV.size, newV.size)
    for (part in 0 until maxLength) {
        // Text that does not parse as an Int counts as 0.
        val newVersionInt = newV.getOrNull(part)?.toIntOrNull() ?: 0
        val currentVersionInt = currentV.getOrNull(part)?.toIntOrNull() ?: 0
        if (newVersionInt != currentVersionInt) return newVersionInt > currentVersionInt
    }
    return false
}
