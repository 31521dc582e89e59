package com.alnovex.venuewallet.tickets.paciolan.holder

/**
 * A completed transfer's recipient; no field of it is read.
 */
class EmvenueTpCompleteTransferRecipient
