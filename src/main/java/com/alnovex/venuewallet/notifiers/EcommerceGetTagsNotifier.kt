/*
 * Tags callbacks: success gets a non-null list, and failure gets no arguments.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcommerceTagsList

interface EcommerceGetTagsNotifier {
    fun onGetTagsSuccess(response: ArrayList<EcommerceTagsList>)
    fun onGetTagsFailure()
}
