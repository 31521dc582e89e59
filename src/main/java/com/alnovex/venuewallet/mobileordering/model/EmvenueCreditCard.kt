package com.alnovex.venuewallet.mobileordering.model

import com.alnovex.venuewallet.orderingconfirmation.model.TippedCreditCard

/** The card an order was paid with, as the confirmation's model has it. */
typealias EmvenueCreditCard = TippedCreditCard
