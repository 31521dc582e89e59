/*
 * Page-level display data; page_info_text and page_logo come from snake_case JSON keys, and enumId
 * stays 0 when absent.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MobileOrderingPageDetails:Serializable{

    @SerializedName("page_info_text")
    var pageInfoText: String? = null

    @SerializedName("page_logo")
    var pageLogo: String? = null

    var title: String? = null
    var id: String? = null
    var enumId: Int = 0
}
