/*
 * Enum pairing each payment provider with a fixed integer code read through getValue. FREEDOMPAY
 * has code 1 and VANTIV has code 2.
 */
package com.alnovex.venuewallet.model;

/**
 * Payment provider named by R.string.emvwallet_payment_provider (its code).
 */
public enum EmvPaymentProvider {
    FREEDOMPAY(1),
    VANTIV(2);

    private final int value;

    EmvPaymentProvider(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
