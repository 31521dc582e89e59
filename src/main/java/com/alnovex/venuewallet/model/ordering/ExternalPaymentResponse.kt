/*
 * Flags whether an external order succeeded, and stays false unless set.
 */
package com.alnovex.venuewallet.model.ordering

import java.io.Serializable

class ExternalPaymentResponse: Serializable {

    var isOrderSuccess: Boolean = false

}
