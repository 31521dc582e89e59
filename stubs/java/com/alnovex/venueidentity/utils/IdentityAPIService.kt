/* Stand-in for the identity SDK's IdentityAPIService (com.alnovex.venueidentity.utils), outside code: signs the
 * user in with the identity server through the Emkit SDK stand-in and hands back the session token. */
package com.alnovex.venueidentity.utils

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.holder.WalletServiceNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile

class IdentityAPIService(private val context: Context) {

    fun getAuthorizeToken(userData: EmvUserData?, isRegister: Boolean, deviceId: String, notifier: WalletServiceNotifier?) {
        val master = EmkitMaster.getInstance(context)
        val loginNotifier = object : VzLoginNotifier {
            override fun onSuccess(vzProfile: VzUserProfile?) {
                notifier?.onSuccess(master.token)
            }

            override fun onFailure(error: Int, message: String?, detail: String?) {
                notifier?.onFailure(error, message)
            }
        }
        if (userData == null) master.autoSignIn(loginNotifier)
        else if (isRegister) master.registerUser(userData, loginNotifier) else master.loginUser(userData, loginNotifier)
    }
}
