/*
 * Holds a patron id and email mapped by Gson, plus a local cart flag.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmkitPaciolanInfo {
    @Expose
    @SerializedName("patronId")
    var patronId: String? = null
    @Expose
    @SerializedName("patronEmail")
    var patronEmail: String? = null
    var isFirstTimeCartFlag: Boolean = false
}
