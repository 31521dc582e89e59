/*
 * Publishes the deep link the splash screen navigates to, after a fixed wait and an anonymous-user
 * call, with an auto sign-in in between when a user is already signed in.
 */
package com.solviren.premiumseating.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel : BaseViewModel() {
    internal val navigationDeepLink: MutableLiveData<String> = MutableLiveData()
    fun tryAutoLogin() {
        // Runs on the IO dispatcher, so the result is posted with postValue rather than set. Each
        // call launches a separate coroutine.
        viewModelScope.launch(Dispatchers.IO + errorHandler) {
            delay(3000L)
            val callAnonymousUser = CoreConfig.identityCore.callAnonymousUser()
            // A session stored by an earlier run is signed back in before home.
            if (callAnonymousUser is SuccessResponse && CoreConfig.identityCore.isUserSignedIn()) {
                CoreConfig.identityCore.callAutoSignIn()
            }
            // Success and error lead to the same link; any other response type posts nothing.
            when (callAnonymousUser) {
                is SuccessResponse -> {
                    navigationDeepLink.postValue("premiumseatingapp://home")

                }
                is ErrorResponse -> {
                    navigationDeepLink.postValue("premiumseatingapp://home")
                }
            }
        }
    }

}
