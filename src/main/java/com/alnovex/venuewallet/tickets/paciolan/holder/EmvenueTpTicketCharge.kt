package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

/**
 * A price level's ticket charge; no field of it is read. Serializable as EmvenueTpPriceLevels is.
 */
class EmvenueTpTicketCharge : Serializable
