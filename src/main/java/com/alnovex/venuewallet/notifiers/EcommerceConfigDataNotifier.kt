/*
 * Callback set for config data: success may carry null data, there is a plain failure, and a
 * distinct refresh-token failure carries a nullable response.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcommerceConfigData

interface EcommerceConfigDataNotifier {
    fun onConfigDataSuccess(response: EcommerceConfigData?, traceIdMessage: String)
    fun onConfigDataFailure(traceIdMessage: String)
    fun onRefreshTokenFailure(response: String?, traceIdMessage: String)
}
