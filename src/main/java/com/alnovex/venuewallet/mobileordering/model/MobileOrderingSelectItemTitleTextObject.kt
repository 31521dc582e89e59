/*
 * Holds one option name for a select-item title, nullable and serializable.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class MobileOrderingSelectItemTitleTextObject : Serializable {
    var optionName: String? = null
}
