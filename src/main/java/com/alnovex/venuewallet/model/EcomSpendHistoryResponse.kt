/*
 * Holds one wallet transaction history entry as nullable mutable fields, with separate detail
 * objects for transfer, payment, return and load entries, and sorts entries by timestamp.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomSpendHistoryResponse : Serializable, Comparable<EcomSpendHistoryResponse> {
    /*
        1. PAYMENT - 10
        2. TRANSFER_OUT - 20
        3. TRANSFER_IN - 21
        4. LOAD - 30
        5. LOAD_FROM_PURCHASE_GAIN - 31
        6. LOAD_FROM_CC_REGISTRATION - 32
    */
    var id: String? = null
    var timestamp: String? = null
    var note: String? = null
    var transactionAmount: String? = null
    var isCredit = false
    var vendorOrderIdentifier: String? = null
    var status: String? = null
    var statusLabel: String? = null
    var transactionTypeLabel: String? = null
    /**
     * Numeric type code, defaulting to 0, which matches no EcomTransactionType code.
     */
    var transactionType: Int? = 0
    var transferTransactionDetails: EcomTransferTransactionDetails? = null
    var paymentTransactionDetails: EcomPaymentTransactionDetails? = null
    var returnTransactionDetails: EcomReturnTransactionDetails? = null
    var loadTransactionDetails: EcomLoadTransactionDetails? = null
    var orderId: String? = null
    var storeId: String? = null
    var commerceId: String? = null
    var facilityId: String? = null
    var orderMessage: String? = null
    override fun compareTo(other: EcomSpendHistoryResponse): Int {
        // Compares timestamps as plain strings, so "9:05" sorts after "10:00"; a null timestamp on
        // either side throws NullPointerException.
        return timestamp!!.compareTo(other.timestamp!!)
    }
}
