package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

/**
 * Serializable type with no fields, so an instance holds no data.
 */
class OrderOfferings : Serializable
