/*
 * Wraps an optional cart list that stays null until assigned.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpCart {
    var emvenueTpCartList: EmvenueTpCartList? = null
}
