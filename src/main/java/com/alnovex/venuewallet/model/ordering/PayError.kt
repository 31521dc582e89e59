/*
 * Lists payment errors, each with an integer code, and an authorization failure uses 0.
 */
package com.alnovex.venuewallet.model.ordering

enum class PayError(val typeCode: Int) {
    AUTHORIZE_ERROR(0)
}
