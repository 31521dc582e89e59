/*
 * Carries the upgrade decision; defaults of false and empty strings mean no upgrade and no logout.
 */
package com.solviren.premiumseating.utils.forceUpgrade.models

data class ForceUpgradeDataModel(
    val newVersionAvailable: Boolean = false,
    val upgradeMessage: String = "",
    val storeUrl: String = "",
    val forceUpgrade: Boolean = false,
    val forceLogout: Boolean = false
)
