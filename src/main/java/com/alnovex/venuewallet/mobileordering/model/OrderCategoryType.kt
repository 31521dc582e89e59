/*
 * Serializable category entry with a nullable checkbox state and a filter-applied flag.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderCategoryType : Serializable{

    var categoryName: String? = null
    var checkBoxEnable: Boolean? = null
    var isFilterApplyBtnClicked: Boolean = false
}
