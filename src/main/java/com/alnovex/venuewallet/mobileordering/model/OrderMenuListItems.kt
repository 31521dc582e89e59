/*
 * Serializable menu payload holding nullable product and category lists.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderMenuListItems : Serializable {

    var products: ArrayList<OrderMenuProducts>? = null

    var categories: ArrayList<OrderMenuCategories>? = null

}
