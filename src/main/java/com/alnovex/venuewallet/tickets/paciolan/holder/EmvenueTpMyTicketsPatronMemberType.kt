package com.alnovex.venuewallet.tickets.paciolan.holder

/**
 * A signed-in patron's member type; no field of it is read.
 */
class EmvenueTpMyTicketsPatronMemberType
