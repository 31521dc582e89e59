package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * This class has no fields, so Gson writes it as an empty object.
 */
class PaymentItems : Serializable
