/*
 * Turns an events-list response into what the fragment's transfer-benefits display needs. Only the
 * first event of a non-empty list is used: its id, title, first image and start and end dates go
 * into a one-element EcommerceSelectedEvent. A null result, a null or empty list, or a failure
 * callback each pass null to displayTransferBenefits instead, so every callback leads to exactly
 * one display call.
 */
package com.alnovex.venuewallet.fragments

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.model.EcommerceEventList
import com.alnovex.venuewallet.model.EcommerceEvents
import com.alnovex.venuewallet.model.EcommerceSelectedEvent
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier

class EventsListResultNotifier(fragment: EcommerceWalletMainFragment) : GetEventsListNotifier {

    private val fragment: EcommerceWalletMainFragment
    init {
        this.fragment = fragment
    }

    override fun onEventsListSuccess(result: EcommerceEventList?, traceIdMessage: String) {
        var eventsList: ArrayList<EcommerceEvents> = ArrayList()

        if(result != null){
            if(result.eventList != null && result.eventList!!.size > 0){
                eventsList = ArrayList()
                // Copy the event list through a JSON round trip
                val json = Gson().toJson(result.eventList)
                // TypeToken keeps the ArrayList<EcommerceEvents> generic type at runtime, so Gson
                // builds EcommerceEvents elements rather than generic maps.
                val type = object : TypeToken<ArrayList<EcommerceEvents>>() {}.type
                eventsList = Gson().fromJson(json, type)
                if(eventsList.size > 0) {
                    val selectedEvent = EcommerceSelectedEvent()
                    val selectedEventObj = EcommerceSelectedEventObject()
                    // With a list of three events, only index 0 is shown; the other two are not
                    // passed on.
                    selectedEventObj.id = eventsList.get(0).eventId
                    selectedEventObj.eventName = eventsList.get(0).eventTitle
                    selectedEventObj.imageURL = eventsList.get(0).eventImage1
                    selectedEventObj.startDate = eventsList.get(0).eventStartDate
                    selectedEventObj.endDate = eventsList.get(0).eventEndDate
                    val selectedEventItem: ArrayList<EcommerceSelectedEventObject> = ArrayList()
                    selectedEventItem.add(selectedEventObj)
                    selectedEvent.selectedEventItem = selectedEventItem
                    fragment.displayTransferBenefits(selectedEvent)
                }else{
                    fragment.displayTransferBenefits(null)
                }
            }else{
                fragment.displayTransferBenefits(null)
            }

        }else {
            fragment.displayTransferBenefits(null)
        }
    }

    override fun onEventsListFailure(traceIdMessage: String) {
        fragment.displayTransferBenefits(null)
    }
}
