/*
 * Loads the home menu from two menu ids and exposes the merged groups through the menu LiveData
 * for the fragment to render. getDetailData shows progress, fetches both menus on the IO
 * dispatcher, and posts the combined list before hiding progress.
 */
package com.solviren.premiumseating.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solviren.premiumseating.BuildConfig
import com.solviren.premiumseating.models.VzMenuGroup
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    /**
     * Holds null until the first load posts a list.
     */
    internal val menu: MutableLiveData<List<VzMenuGroup>> = MutableLiveData(null)

    fun getDetailData() {
        showProgress()
        viewModelScope.launch(Dispatchers.IO) {
            // Both menus are fetched in parallel; the Paciolan groups come first in the list
            val venuePaciolanAsync = async { CoreConfig.menuCore.getMenuById(BuildConfig.MENU_ID_HOME_PACIOLAN) }
            val venueFlayersAsync = async { CoreConfig.menuCore.getMenuById(BuildConfig.MENU_ID_HOME_FLYERS) }
            val list = mutableListOf<VzMenuGroup>()
            list.addAll(venuePaciolanAsync.await())
            list.addAll(venueFlayersAsync.await())
            // postValue is used because this runs on an IO thread, not the main thread.
            menu.postValue(list)
            hideProgress()
        }
    }
}
