/*
 * A Gson type token that keeps the element type, so JSON arrays deserialize into
 * ArrayList<EcommerceEvents>.
 */
package com.alnovex.venuewallet.utils

import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.model.EcommerceEvents

class EventsListTypeToken : TypeToken<ArrayList<EcommerceEvents>>() {

}
