package com.solviren.premiumseating;

/**
 * Data binding variable ids.
 */
public class BR {

    /**
     * Ids 0 to 2 must match the keys in InnerBrLookup.
     */
    public static final int _all = 0;

    public static final int item = 1;

    public static final int title = 2;
}
