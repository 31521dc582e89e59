package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

/**
 * An offer's price type; no field of it is read. Serializable as EmvenueTpOffers is.
 */
class EmvenueTpPriceType : Serializable
