/*
 * Callback set for the benefits card list: a possibly null list on success, a plain failure, and a
 * separate refresh-token failure that carries a nullable response.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.BenefitCardData

interface EcommerceBenefitsCardListNotifier {
    fun onEcommerceBenefitsListSuccess(
        cardsList: ArrayList<BenefitCardData>?,
        traceIdMessage: String
    )

    fun onEcommerceBenefitsListFailure(traceIdMessage: String)
    fun onRefreshTokenFailure(response: String?, traceIdMessage: String)
}
