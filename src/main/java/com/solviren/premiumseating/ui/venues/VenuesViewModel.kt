/*
 * Fetches venues on the IO dispatcher and routes each network response through postTo: successes
 * go to the matching LiveData, and failures go as text to the inherited error.
 */
package com.solviren.premiumseating.ui.venues

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.VenueModel
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VenuesViewModel : BaseViewModel() {
    internal val venues = MutableLiveData<List<VenueModel>>()
    internal val selectedVenue = MutableLiveData<VenueModel>()

    fun getVenues() {
        viewModelScope.launch(Dispatchers.IO + errorHandler) {
            CoreConfig.venueCore.geVenueList().postTo(venues)
        }
    }

    /**
     * Each tap starts its own request, so results arrive in completion order.
     */
    fun selectVenue(venueId: String) {
        viewModelScope.launch(Dispatchers.IO + errorHandler) {
            CoreConfig.venueCore.getVenueById(venueId).postTo(selectedVenue)
        }
    }

    /**
     * Example: a server error with status 500 and no message posts "HTTP 500"; network and other
     * failures post the response's toString.
     */
    private fun <T : Any> NetworkResponse<T, ErrorResponse<String>>.postTo(target: MutableLiveData<T>) = when (this) {
        is NetworkResponse.Success -> target.postValue(body)
        is NetworkResponse.ServerError -> error.postValue(body?.message ?: "HTTP $code")
        else -> error.postValue(toString())
    }
}
