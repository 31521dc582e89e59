/*
 * Serializable type that declares no fields.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpUserDefinedFields : Serializable {
}
