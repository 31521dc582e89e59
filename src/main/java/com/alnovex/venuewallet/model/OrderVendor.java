/*
 * Enum of ordering vendors with integer codes read through getValue. Its one entry, TACIT, has
 * code 2.
 */
package com.alnovex.venuewallet.model;

/**
 * Ordering vendor of an order, sent as its code in EmvOrderDetails.
 */
public enum OrderVendor {
    TACIT(2);

    private final int value;

    OrderVendor(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
