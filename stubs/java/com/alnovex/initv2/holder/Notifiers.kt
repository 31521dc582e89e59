/* Stand-in for the Emkit SDK (com.alnovex.initv2), outside code: only the members this project calls. */
package com.alnovex.initv2.holder

import androidx.fragment.app.Fragment
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.EmkitMessageObjectData
import com.alnovex.initv2.model.NotificationCategoryObject
import com.alnovex.initv2.model.UserAppData
import org.json.JSONObject

interface EmkitDeeplinkNotifier {
    fun onSuccess(deepLink: String, fragment: Fragment?)
    fun onFailure(errorCode: EmkitErrorCode)
}

interface EmkitHandleActionNotifier {
    fun success(fragment: Fragment?)
    fun failure(error: EmkitErrorCode)
}

interface EmkitInboxNotifier {
    fun success()
    fun success(count: Int)
    fun success(response: EmkitMessageObjectData)
    fun failure(error: EmkitErrorCode)
}

interface EmkitInitNotifier {
    fun sdkInitFailure()
    fun sdkInitSuccess(emp2UserId: String?)
}

interface EmkitProfilePictureNotifier {
    fun pictureUploadSuccess(userResponse: UserAppData)
    fun pictureUploadFailure(message: String)
}

interface EmkitUpdateUserNotifier {
    fun onUpdateUserSuccess(response: String)
    fun onUpdateUserError()
}

interface UserDetailsNotifier {
    fun onUserDetailsSuccess(response: String)
    fun onUserDetailsFailure()
}

interface NotificationCatNotifier {
    fun onSuccess(response: JSONObject)
    fun onFailure(message: String)
}

interface NotificationCategoriesNotifier {
    fun onSuccess(categories: MutableList<NotificationCategoryObject>)
    fun onFailure(message: String)
}

/** The app's answer to the SDK's requests for a sign-in. */
interface EmkitUserSignInNotifier {
    fun signInFailure(errorCode: EmkitErrorCode)
    fun onTraceMessageId(traceId: String)
}
