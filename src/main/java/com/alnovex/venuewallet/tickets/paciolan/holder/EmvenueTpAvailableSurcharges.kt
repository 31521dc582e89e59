/*
 * Empty Serializable class whose instances hold no state.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpAvailableSurcharges : Serializable
