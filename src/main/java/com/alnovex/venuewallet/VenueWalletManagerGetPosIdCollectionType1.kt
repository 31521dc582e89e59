/*
 * Captures List<EmvPointOfSale> as a runtime type so Gson can deserialize that list.
 */
package com.alnovex.venuewallet

import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.model.EmvPointOfSale

internal class VenueWalletManagerGetPosIdCollectionType1 :
    TypeToken<List<EmvPointOfSale>>() {}
