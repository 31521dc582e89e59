package com.alnovex.venuewallet.model

/**
 * This class has no fields, so Gson writes it as an empty object. It does not implement
 * Serializable.
 */
class PaymentItems
