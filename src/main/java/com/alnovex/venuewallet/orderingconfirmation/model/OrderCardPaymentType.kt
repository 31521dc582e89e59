/*
 * Each entry's code is fixed: GPAY is 1 and APPLEPAY is 2, read through value.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

/**
 * The digital wallets a payment can come from, by their PaymentMethod.cardType value.
 */
enum class OrderCardPaymentType(val value: Int) {
    GPAY(1),
    APPLEPAY(2)
}
