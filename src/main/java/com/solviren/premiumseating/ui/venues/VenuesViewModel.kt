package com.solviren.premiumseating.ui.venues

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import com.solviren.premiumseating.models.VenueModel
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VenuesViewModel : BaseViewModel() {
    internal val venues = MutableLiveData<List<VenueModel>>()
    internal val selectedVenue = MutableLiveData<VenueModel>()

    fun getVenues() {
        showProgress()
        viewModelScope.launch(Dispatchers.IO + errorHandler) {
            when (val response = CoreConfig.venueCore.geVenueList()) {
                is NetworkResponse.Success -> venues.postValue(response.body)
                is NetworkResponse.ServerError -> error.postValue(response.body?.message ?: "HTTP ${response.code}")
                else -> error.postValue(response.toString())
            }
            hideProgress()
        }
    }

    fun selectVenue(venueId: String) {
        viewModelScope.launch(Dispatchers.IO + errorHandler) {
            when (val response = CoreConfig.venueCore.getVenueById(venueId)) {
                is NetworkResponse.Success -> selectedVenue.postValue(response.body)
                is NetworkResponse.ServerError -> error.postValue(response.body?.message ?: "HTTP ${response.code}")
                else -> error.postValue(response.toString())
            }
        }
    }
}
