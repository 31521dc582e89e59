/*
 * Keeps ArrayList<EcomTransferHistoryResponse> at runtime so Gson can parse a JSON array into it.
 */
package com.alnovex.venuewallet.utils

import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.model.EcomTransferHistoryResponse

class OfferingHistoryTypeToken : TypeToken<ArrayList<EcomTransferHistoryResponse>>() {
}
