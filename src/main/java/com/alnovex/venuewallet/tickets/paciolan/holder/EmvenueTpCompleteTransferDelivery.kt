package com.alnovex.venuewallet.tickets.paciolan.holder

/**
 * A completed transfer's delivery; no field of it is read.
 */
class EmvenueTpCompleteTransferDelivery
