/*
 * Signs out, then requests an anonymous session; navEventLiveData receives LogoutSuccessEvent only
 * when both calls succeed, and LogoutFailEvent when either fails.
 */
package com.solviren.premiumseating.main

import androidx.lifecycle.viewModelScope
import com.solviren.premiumseating.models.ScreenDetails
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.NavEvent
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.base.BaseViewModel
import kotlinx.coroutines.launch

class MainActivityViewModel: BaseViewModel() {
    /**
     * Holds screen size and insets for other code to read; nothing in this class reads or sets it.
     */
    var screenDetails: ScreenDetails? = null

    fun signOut() {
        viewModelScope.launch {
            showProgress()
            when (CoreConfig.identityCore.signOut()) {
                is ErrorResponse -> navEventLiveData.postValue(NavEvent.LogoutFailEvent)
                is SuccessResponse -> callAnonymousLogin()
            }
        }
    }

    /**
     * Runs inside signOut's coroutine, so the anonymous login starts only after sign-out has
     * returned success.
     */
    private suspend fun callAnonymousLogin() {
        when(CoreConfig.identityCore.callAnonymousUser()) {
            is ErrorResponse -> navEventLiveData.postValue(NavEvent.LogoutFailEvent)
            is SuccessResponse -> navEventLiveData.postValue(NavEvent.LogoutSuccessEvent)
        }
    }

}
