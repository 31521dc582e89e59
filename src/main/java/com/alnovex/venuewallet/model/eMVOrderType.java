/*
 * Enum of order kinds with integer codes read through getValue. DRINK_ORDER has code 1 and
 * TICKET_ORDER has code 2.
 */
package com.alnovex.venuewallet.model;

/**
 * Kind of an order, sent as its code in EmvOrderDetails.orderType.
 */
public enum eMVOrderType {
    DRINK_ORDER(1),
    TICKET_ORDER(2);

    private final int value;

    eMVOrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
