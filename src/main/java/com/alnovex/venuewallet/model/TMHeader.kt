/*
 * Serializable header of five strings and an Int version; result and ver have no SerializedName,
 * so their property names are the keys.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TMHeader : Serializable {
    @SerializedName("archtics_version")
    var archticsVersion: String? = null

    @SerializedName("ats_version")
    var atsVersion: String? = null
    var result: String? = null

    @SerializedName("src_sys_name")
    var srcSysName: String? = null

    @SerializedName("src_sys_type")
    var srcSysType: String? = null
    /**
     * A non-null Int defaulting to 0, so a missing value reads as 0, not null.
     */
    var ver = 0
}
