/*
 * Serializable holder of two nullable strings, api and apiPath.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class AppSpecificAPI :Serializable {
    var api:String?=null

    var apiPath:String?=null
}
