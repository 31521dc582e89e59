/*
 * A memberless class whose instances carry no data.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpBtUserDefinedFields
