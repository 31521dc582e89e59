/*
 * Holds one question's text; unlike its neighbours this type is not Serializable.
 */
package com.alnovex.venuewallet.mobileordering.model

class OrderQuestions {
    var question: String? = null
}
