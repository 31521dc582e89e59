/*
 * Turns the parsed upgrade payload into the app's upgrade decision, filling each missing value
 * with false or an empty string and asking shouldUpdate whether the payload's version beats the
 * installed one.
 */
package com.solviren.premiumseating.utils.forceUpgrade.models

import com.google.gson.annotations.SerializedName
import com.solviren.premiumseating.BuildConfig

data class ForceUpgradeDto(
    @SerializedName("android")
    val android: ForceAppTypeDto?
) {
    fun toForceUpgradeDataModel(): ForceUpgradeDataModel {
        // Version name of the installed app
        val currentVersion = BuildConfig.VERSION_NAME
        // An absent version becomes an empty string, which shouldUpdate treats as no update.
        val newVersion = this.android?.version ?: ""
        val newVersionAvailable = shouldUpdate(currentVersion, newVersion)
        val forceUpgrade = this.android?.forceUpgrade ?: false
        // Logout is forced only when allowAutoSignIn is explicitly false; null or true both give
        // false.
        val forceLogout = this.android?.allowAutoSignIn?.let { !it } ?: false
        val upgradeMessage = this.android?.message ?: ""
        val storeUrl = this.android?.storeurl ?: ""
        return ForceUpgradeDataModel(
            newVersionAvailable = newVersionAvailable,
            upgradeMessage = upgradeMessage,
            storeUrl = storeUrl,
            forceUpgrade = forceUpgrade,
            forceLogout = forceLogout
        )
    }
}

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
        // A part that is missing or not a number, such as "3-beta", counts as 0.
        val newVersionInt = newV.getOrNull(part)?.toIntOrNull() ?: 0
        val currentVersionInt = currentV.getOrNull(part)?.toIntOrNull() ?: 0
        if (newVersionInt != currentVersionInt) return newVersionInt > currentVersionInt
    }
    // Equal versions, like "1.2" and "1.2.0", reach here and need no update.
    return false
}
