/*
 * Gives each style a fixed integer code, 1 for the list and 2 for the carousel.
 */
package com.alnovex.venuewallet.mobileordering.utils

/**
 * The vendor list's row layouts, chosen by the vendor_list_style string: a vertical list or a carousel.
 */
enum class MobileOrderingVendorListStyle(val styleCode: Int) {
    LISTVIEW(1),
    CAROUSAL(2)
}
