/*
 * Maps one balance JSON object whose Comp, Value and Point keys each hold the same generic balance
 * shape, so all three kinds are read through one type.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceSvCardBalance {

    @SerializedName("Comp")
    @Expose
    var comp: EcommerceSvCardGeneric? = null
        set(svCardType) {}

    @SerializedName("Value")
    @Expose
    var value: EcommerceSvCardGeneric? = null
        set(svCardType) {}

    @SerializedName("Point")
    @Expose
    var point: EcommerceSvCardGeneric? = null
        set(svCardType) {}
}
