/*
 * One menu entry that Gson fills from both snake_case and camelCase keys, plus display fields with
 * no mapping, ordered by a numeric sort order that is stored as text.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcomMenuList : Comparable<EcomMenuList> {

    @SerializedName("deeplink_url")
    @Expose
    var deepLinkUrl: String? = null

    @SerializedName("menu_id")
    @Expose
    var menuId: String? = null

    @SerializedName("selected_icon")
    @Expose
    var selectedIcon: String? = null

    @SerializedName("startTime")
    @Expose
    var startTime: String? = null

    @SerializedName("endTime")
    @Expose
    var endTime: String? = null

    @SerializedName("updatedTime")
    @Expose
    var updatedTime: String? = null

    @SerializedName("subMenuList")
    @Expose
    var subMenuList: ArrayList<EcomSubMenuList>? = null

    var menuViewType: String? = null

    /**
     * This is the only way to set sort_order_id from outside the class, because its setter is
     * private.
     */
    fun setSortOrderId(sort_order_id: String?) {
        this.sort_order_id = sort_order_id
    }

    var sort_order_id: String? = null
        private set

    var key: String? = null

    var value: String? = null

    var icon: String? = null

    override fun compareTo(another: EcomMenuList): Int {
        var result = 0
        try {
            // Parses both sort orders as integers and subtracts them, so "3" against "10" gives -7
            // and "3" sorts first; a null or non-numeric value on either side makes the pair
            // compare as 0.
            result = sort_order_id!!.toInt() - another.sort_order_id!!.toInt()
        } catch (e: NumberFormatException) {
            // non-numeric sort orders compare as equal
        } catch (e: NullPointerException) {
            // missing sort orders compare as equal
        }
        return result
    }
}
