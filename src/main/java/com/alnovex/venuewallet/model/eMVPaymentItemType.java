/*
 * Enum of summary-line kinds, each with an integer code read through getValue. Codes run from
 * CUSTOM at 0 to TIP at 6 in declaration order, so each entry's ordinal equals its code.
 */
package com.alnovex.venuewallet.model;

/**
 * Kind of a payment summary line, sent as its code in EmvPaymentItem.itemType.
 */
public enum eMVPaymentItemType {
    CUSTOM(0),
    SALES_TAX(1),
    DISCOUNT(2),
    ORDERTOTAL(3),
    PROMODISCOUNT(4),
    SERVICE_CHARGE(5),
    TIP(6);

    private final int value;

    eMVPaymentItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
