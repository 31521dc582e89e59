package com.alnovex.venuewallet.tickets.paciolan.fragments

import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTickets
import java.util.ArrayList

// Gson type token for deserializing a list of tickets
internal class EmvenueTpMyTicketsScanFragmentTokenType
    : TypeToken<ArrayList<EmvenueTpMyTickets>>()
