/*
 * Holds a menu category's id and name, both nullable strings.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderMenuCategories : Serializable {
    var categoryId: String? = null
    var categoryName: String? = null
}
