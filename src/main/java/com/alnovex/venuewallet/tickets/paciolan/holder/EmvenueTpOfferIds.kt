/*
 * Holds a single integer under offerIds, defaulting to zero.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpOfferIds {
    var offerIds = 0
}
