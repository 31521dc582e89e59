package com.alnovex.venuewallet.tickets.paciolan

import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTickets

/**
 * Gson type token for a list of [EmvenueTpMyTickets].
 */
class EmvenueTpAddToCartTokenType : TypeToken<ArrayList<EmvenueTpMyTickets>>()
