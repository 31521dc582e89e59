/*
 * Field names match the response keys exactly, each nullable and defaulting to null.
 */
package com.alnovex.venuewallet.shift4.model

class Shift4Response {
     var i4go_accessblock:String?=null
    var i4go_countrycode:String?=null
    var i4go_i4m_url:String?=null
    var i4go_response:String?=null
    var i4go_responsecode:String?=null
    var i4go_server:String?=null
}
