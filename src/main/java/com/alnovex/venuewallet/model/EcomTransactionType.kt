/*
 * Pairs each transaction type with a fixed integer code, including CANCELLED and RETURN, which the
 * code list in EcomSpendHistoryResponse omits.
 */
package com.alnovex.venuewallet.model

enum class EcomTransactionType(val typeCode: Int) {
    PAYMENT(10), TRANSFER_OUT(20), TRANSFER_IN(21), LOAD(30), LOAD_FROM_PURCHASE_GAIN(31), LOAD_FROM_CC_REGISTRATION(
        32
    ),
    CANCELLED(6), RETURN(40)
}
