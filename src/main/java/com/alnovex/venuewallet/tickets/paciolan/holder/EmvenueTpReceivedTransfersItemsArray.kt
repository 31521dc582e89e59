package com.alnovex.venuewallet.tickets.paciolan.holder

/**
 * An item of a received transfer's event; no field of it is read.
 */
class EmvenueTpReceivedTransfersItemsArray
