/*
 * Serializable class with no fields or methods, so it carries no data.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpAvailableDiscounts : Serializable
