/*
 * Pairs an int icon value with a name, and both stay mutable after construction.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpDataModel(
    var icon: Int,
    var name: String
)
