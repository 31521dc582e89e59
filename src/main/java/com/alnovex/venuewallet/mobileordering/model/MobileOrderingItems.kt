package com.alnovex.venuewallet.mobileordering.model

/** An ordered item's quantity and unit price, as the confirmation's model has it. */
typealias MobileOrderingItems = com.alnovex.venuewallet.orderingconfirmation.model.MobileOrderingItems
