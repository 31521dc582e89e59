/*
 * Describes one tag: when it was obtained, its application and id numbers, its name, an ownership
 * string and related offerings, and only obtainedOn has an explicit JSON key.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceTagsList {


    @SerializedName("obtained_on")
    @Expose
    var obtainedOn: String? = null

    var application: Int = 0

    var id: Int = 0

    var name: String? = null

    var owned: String? = null

    var offerings: Array<String>? = null

}
