/*
 * Empty class with no properties; Gson writes an instance as {} and skips every key when reading.
 */
package com.alnovex.venuewallet.model

class TicketPurchaseRequestItems
