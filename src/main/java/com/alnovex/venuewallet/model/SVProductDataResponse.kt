/*
 * Serializable wrapper around one SVProductData list, which stays null until assigned rather than
 * starting empty.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class SVProductDataResponse : Serializable {
    var sVProductDataList: ArrayList<SVProductData>? = null
}
