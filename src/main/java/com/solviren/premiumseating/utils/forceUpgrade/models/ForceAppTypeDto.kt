/*
 * Holds the Android entry of the upgrade payload as Gson maps it; every field is nullable, so an
 * absent key reads as null.
 */
package com.solviren.premiumseating.utils.forceUpgrade.models

import com.google.gson.annotations.SerializedName

data class ForceAppTypeDto(
    @SerializedName("allowAutoSignIn")
    val allowAutoSignIn: Boolean?,
    @SerializedName("forceUpgrade")
    val forceUpgrade: Boolean?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("storeurl")
    val storeurl: String?,
    @SerializedName("version")
    val version: String?
)
