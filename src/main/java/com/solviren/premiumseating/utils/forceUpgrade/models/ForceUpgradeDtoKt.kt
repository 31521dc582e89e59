@file:JvmName("ForceUpgradeDtoKt")

package com.solviren.premiumseating.utils.forceUpgrade.models

/**
 * Drops dots, right-pads the shorter digits with zeros, then compares as integers: "1.2.1" vs
 * "1.3" gives 121 vs 130, so true.
 */
fun shouldUpdate(appVersion: String, requiredVersion: String): Boolean {
    if (requiredVersion.isEmpty()) return false
    val currentV = appVersion.replace(".", "")
    val newV = requiredVersion.replace(".", "")
    val maxLength = maxOf(currentV.length, newV.length)
    val paddedNewVersion = newV.padEnd(maxLength, '0')
    val paddedCurrentVersion = currentV.padEnd(maxLength, '0')

    // Text that does not parse as an Int counts as 0.
    val newVersionInt = paddedNewVersion.toIntOrNull() ?: 0
    val currentVersionInt = paddedCurrentVersion.toIntOrNull() ?: 0

    return newVersionInt > currentVersionInt
}
