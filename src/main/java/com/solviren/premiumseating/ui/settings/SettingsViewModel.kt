/*
 * Supplies the settings screen's entry titles and handles sign-out. getSettingsList picks one of
 * two string-array resources by signed-in state and posts it to settingsItemsLiveData; signOut
 * shows progress, starts the IgniteManager sign-outs, runs identity sign-out on the IO dispatcher,
 * posts a navigation event for the result and hides progress.
 */
package com.solviren.premiumseating.ui.settings

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solviren.premiumseating.R
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.NavEvent
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.base.BaseViewModel
import com.alnovex.emvenue.ignite.IgniteManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(
) : BaseViewModel() {
    val settingsItemsLiveData: MutableLiveData<List<String>> = MutableLiveData()

    fun getSettingsList(context: Context) {
        // The signed-in state is read once per call, so the list must be requested again after
        // that state changes.
        if (CoreConfig.identityCore.isUserSignedIn()) {
            val models =
                context.resources.getStringArray(R.array.settings_list_logged_in)
            settingsItemsLiveData.postValue(models.toCollection(ArrayList()))
        } else {
            val models =
                context.resources.getStringArray(R.array.settings_list)
            settingsItemsLiveData.postValue(models.toCollection(ArrayList()))
        }
    }

    private fun igniteSignOut(context: FragmentActivity) {
        // signOut does not wait for this coroutine, so both Ignite sign-outs run alongside the
        // identity sign-out launched next.
        this.viewModelScope.launch {
            val igniteManager = IgniteManager("1")
            igniteManager.signOut(context)
            val igniteDefaultConnectManager =
                IgniteManager("90")
            igniteDefaultConnectManager.signOut(context)
        }
    }

    fun signOut(context: FragmentActivity) {
        showProgress()
        igniteSignOut(context)
        // The block runs on an IO thread, which is why results go out through postValue rather
        // than setValue.
        this.viewModelScope.launch(Dispatchers.IO + errorHandler) {
            when (val response = CoreConfig.identityCore.signOut()) {
                is SuccessResponse -> {
                    navEventLiveData.postValue(NavEvent.LogoutSuccessEvent)
                }

                is ErrorResponse -> {
                    navEventLiveData.postValue(
                        NavEvent.SimpleAlertEvent(
                            "Sorry", response.message,
                            "OK"
                        )
                    )
                }
            }
            // This is reached after either branch posts its event, so progress is hidden on
            // success and on error responses.
            hideProgress()
        }
    }
}
