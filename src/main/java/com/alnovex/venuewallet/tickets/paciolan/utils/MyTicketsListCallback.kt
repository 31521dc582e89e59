/*
 * Handles the reply to a ticket-list request whose body arrives as a raw string and is turned into
 * an EmvenueTpmyTicketsList with Gson before it reaches the notifier. A 401 hands a
 * GetMyTicketsListTokenNotifier, holding the same service, patron id and notifier, to the identity
 * manager, which fetches a fresh auth header and continues through that notifier. A 200 with a
 * body reports success, and every other outcome reports a failure message.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.google.gson.Gson
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpmyTicketsList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTicketsListNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class MyTicketsListCallback(private val service: EmvenueTpAPIService, private val notifier: EmvenueTpMyTicketsListNotifier, private val patronId:String?) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.e("", "EmvenueTicketEventList Success" + response.code())

        Gson().toJson(response.body())
        // The headers are read once before branching because each failure branch passes them on,
        // and the !! there throws if getHeaders returned null.
        val headerResponse = service.getHeaders(response)
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(GetMyTicketsListTokenNotifier(service,patronId,notifier),true)
        } else if (response.code() == 200) {
            if (response.body() != null) {
                val emvenueTpmyTicketsList=Gson().fromJson(response.body(),EmvenueTpmyTicketsList::class.java)
                notifier.getMyTicketsListSuccess(emvenueTpmyTicketsList,"")
            } else {
                notifier.getMyTicketsListFailure(service.context!!.resources.getString(
                    R.string.ticket_cart_error), headerResponse!!)
            }
        } else {
            try {
                // The error body text goes to the service's parser to build the message. If
                // reading or parsing throws, including the !! on a null error body, the catch
                // sends the generic ticket_cart_error string instead.
                val errorString = service.parseStringErrorResponse(response.errorBody()!!.string())
                notifier.getMyTicketsListFailure(errorString, headerResponse!!)
            } catch (e: Exception) {
                notifier.getMyTicketsListFailure(service.context!!.resources.getString(R.string.ticket_cart_error), headerResponse!!)
            }

            Logger.e("", "response code is" + response.code())
        }

    }

    /**
     * A transport failure has no response and so no headers, so only the generic message is sent.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {

        // print error log
        Logger.e("", "Unable to submit Get to API.")
        // notifier notifies to failure.
        notifier.getMyTicketsListFailure(service.context!!.resources.getString(R.string.ticket_cart_error), "")
    }
}
