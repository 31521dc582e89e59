package com.solviren.premiumseating.utils.forceUpgrade.models

import com.google.gson.annotations.SerializedName

data class ForceUpgradeDto(
    @SerializedName("android")
    val android: ForceAppTypeDto?
) {
    fun toForceUpgradeDataModel(): ForceUpgradeDataModel {
        // Version name of the installed app
        val currentVersion = "1.2.1"
        // A missing version becomes empty, which shouldUpdate treats as no new version.
        val newVersion = this.android?.version ?: ""
        val newVersionAvailable = shouldUpdate(currentVersion, newVersion)
        val forceUpgrade = this.android?.forceUpgrade ?: false
        // Logout is forced only when allowAutoSignIn is explicitly false; null gives false.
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
