/*
 * Pairs profile metadata with member data under the JSON keys "metadata" and "memberData", which
 * match the property names.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcomUpdateProfileResponse : Serializable {
    @SerializedName("metadata")
    var metadata: EcomProfileMetaData? = null

    @SerializedName("memberData")
    var memberData: EcomProfileMemberData? = null

}
