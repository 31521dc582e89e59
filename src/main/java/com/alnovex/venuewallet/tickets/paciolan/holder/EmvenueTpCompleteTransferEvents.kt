package com.alnovex.venuewallet.tickets.paciolan.holder

/**
 * A completed transfer's event; no field of it is read.
 */
class EmvenueTpCompleteTransferEvents
