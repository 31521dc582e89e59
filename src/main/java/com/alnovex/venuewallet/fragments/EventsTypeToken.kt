/*
 * Captures the generic type ArrayList<EcommerceEvents> so Gson can deserialize JSON lists of
 * events.
 */
package com.alnovex.venuewallet.fragments

import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.model.EcommerceEvents

import java.util.ArrayList

class EventsTypeToken : TypeToken<ArrayList<EcommerceEvents>>()
