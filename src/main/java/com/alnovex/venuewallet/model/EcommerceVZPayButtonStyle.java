/*
 * Enum of pay-button styles, each paired with a fixed integer code read through getValue. Its
 * single entry, SWIPEBUTTON, has code 1.
 */
package com.alnovex.venuewallet.model;

/**
 * Style of the pay button that WalletServicesManager.getDefaultPayButton makes.
 */
public enum EcommerceVZPayButtonStyle {
    SWIPEBUTTON(1);

    private final int value;

    EcommerceVZPayButtonStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
