package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

class CheckoutPatron : Serializable {
}
