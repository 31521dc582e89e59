/*
 * Runs each identity call on the IO dispatcher and posts its outcome, tagged with the action name,
 * to result for the sign-in screen.
 */
package com.solviren.premiumseating.ui.sign_in_up

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solviren.premiumseating.models.sealed.Response
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.base.BaseViewModel
import com.alnovex.venueidentity.model.EmvUserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignInUpViewModel : BaseViewModel() {
    /**
     * The outcome of the last action, with that action's name: SIGN_IN, SIGN_UP or RESET.
     */
    internal val result = MutableLiveData<Pair<String, Response<Boolean>>>()

    fun signIn(email: String, password: String) = run("SIGN_IN") { CoreConfig.identityCore.callSignIn(email, password) }

    fun signUp(userData: EmvUserData) = run("SIGN_UP") { CoreConfig.identityCore.callSignUp(userData) }

    fun resetPassword(email: String) = run("RESET") { CoreConfig.identityCore.resetPassword(email) }

    /**
     * A call that throws posts nothing, and its exception goes to errorHandler. postValue keeps
     * only the latest value when two posts land before the main thread runs, so one of two quick
     * results can be lost.
     */
    private fun run(action: String, call: suspend () -> Response<Boolean>) {
        viewModelScope.launch(Dispatchers.IO + errorHandler) {
            result.postValue(action to call())
        }
    }
}
