/*
 * Groups a nullable title with a nullable list of OrderQuestions entries; both start null.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.util.ArrayList

class OrderUserQuestions {
    var title: String? = null
    var questions: ArrayList<OrderQuestions>? = null
}
