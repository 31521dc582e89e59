/*
 * Wraps an optional OrderUserQuestions; unlike the other models here it is not Serializable.
 */
package com.alnovex.venuewallet.mobileordering.model

class MobileOrderingQuestions {

    var userQuestions: OrderUserQuestions? = null
}
