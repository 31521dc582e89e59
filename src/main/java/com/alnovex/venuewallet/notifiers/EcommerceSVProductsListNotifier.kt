/*
 * Product list callbacks: the success list is non-null, the failure trace message may be null, and
 * refresh-token failure carries a non-null response string.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.SVProductData

interface EcommerceSVProductsListNotifier {
    fun onEcommerceSVProductListSuccess(productsList: ArrayList<SVProductData>, traceIdMessage: String)
    fun onEcommerceSVProductListFailure(traceIdMessage: String?)
    fun onRefreshTokenFailure(response: String, traceIdMessage: String)
}
