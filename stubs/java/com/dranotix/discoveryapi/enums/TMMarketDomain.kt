/* Stand-in for the ticketing vendor's SDK (com.dranotix), outside code: only the members this project calls. */
package com.dranotix.discoveryapi.enums

enum class TMMarketDomain { US }
