/*
 * Styling for the wallet header and bars as nullable strings: colors, a background image, and
 * fonts and font sizes for the title, bar items and sub-items.
 */
package com.alnovex.venuewallet.model

/// Wallet Appearance
class EcommerceWalletAppearance : java.io.Serializable {
    var id: String? = null
    var name: String? = null
    var headerBgColor: String? = null
    var headerBgImage: String? = null
    var titleFont: String? = null
    var titleFontSize: String? = null
    var titleColor: String? = null
    var barItemFont: String? = null
    var barItemFontSize: String? = null
    var barItemFontColor: String? = null
    var barSubItemFont: String? = null
    var barSubItemFontSize: String? = null
    var barSubItemFontColor: String? = null

}
