/* Stand-in for the identity SDK (com.alnovex.venueidentity), outside code: only the members this project calls. */
package com.alnovex.venueidentity.holder

import com.alnovex.venueidentity.model.VzUserProfile

interface VzLoginNotifier {
    fun onSuccess(vzProfile: VzUserProfile?)
    fun onFailure(error: Int, message: String?, detail: String?)
}

interface ResetPasswordNotifier {
    fun onSuccess()
    fun onFailure(error: Int, message: String?, detail: String?)
}

interface DeleteAccountNotifier {
    fun onSuccess()
    fun onFailure(error_code: Int, error_message: String?, error_description: String?)
}
