package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

/**
 * A cart's sale code; no field of it is read. Serializable as EmvenueTpCartList is.
 */
class EmvenueTpSaleCode : Serializable
