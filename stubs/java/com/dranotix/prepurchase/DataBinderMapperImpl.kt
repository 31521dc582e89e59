/* Stand-in for the ticketing vendor's SDK (com.dranotix), outside code: only the members this project calls. */
package com.dranotix.prepurchase

class DataBinderMapperImpl : com.alnovex.emkitmanager.DataBinderMapperImpl()
