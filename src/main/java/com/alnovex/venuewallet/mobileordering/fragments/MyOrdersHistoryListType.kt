/*
 * A Gson type token that keeps List<EmvenueMyOrdersResults>, so a JSON list deserializes with its
 * element type.
 */
package com.alnovex.venuewallet.mobileordering.fragments

import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.mobileordering.model.EmvenueMyOrdersResults

class MyOrdersHistoryListType : TypeToken<List<EmvenueMyOrdersResults>>()
