/*
 * Adapts the callback-based identity SDK, held in _emkitMaster and _emkitInitMaster, to the
 * suspend functions of IdentityCore, each returning a Response that carries either a value or an
 * error message. Most calls wrap one SDK request in suspendCancellableCoroutine and resume it from
 * whichever notifier callback fires first, with each resume guarded by isActive so that a
 * cancelled coroutine is never resumed. Successful logins write an IdentityUserObjectLocal into
 * the shared DataCache.profile, merge user properties parsed by Gson into it, and push true to
 * DataCache.isUserLoggedIn(). Sign-out pushes false and clears the profile. The property merge
 * only has an effect once a login has cached a profile, so login must come before
 * getAndCacheUserInfo.
 */
package com.solviren.premiumseating.network.identity

import android.content.Context
import com.solviren.premiumseating.R
import com.solviren.premiumseating.extensions.signOutSuspend
import com.solviren.premiumseating.models.MessageModel
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.Response
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.solviren.premiumseating.models.user.IdentityUserObjectLocal
import com.solviren.premiumseating.models.user.ProfileHolder
import com.solviren.premiumseating.utils.DataCache
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.holder.EmkitFacebookObject
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.holder.EmkitInboxNotifier
import com.alnovex.initv2.holder.EmkitInitNotifier
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.EmkitMessageObjectData
import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.IdentityLoginType
import com.alnovex.venueidentity.model.VzUserProfile
import com.venuetize.utils.logs.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Keeps no login state of its own beyond the two SDK singletons; profile and logged-in state live
 * in DataCache.
 */
class IdentityManager(context: Context) : IdentityCore {

    /**
     * Singleton obtained with the constructor's context and used for login, user details, inbox
     * and sign-out calls.
     */
    private val _emkitMaster = EmkitMaster.getInstance(context)
    /**
     * Used only for the profile picture upload.
     */
    private val _emkitInitMaster = EmkitInitMaster.getInstance(context)


    /**
     * The Firebase token is fetched before init so the anonymous session registers with a device
     * token. The coroutine resumes from the SDK init callbacks, or with an error when the token
     * fetch fails or is cancelled.
     */
    override suspend fun callAnonymousUser() = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                val params = HashMap<String, Any>()
                // The token comes from the success listener, so init only runs once a token
                // exists. The failure and cancel listeners below end the call without ever calling
                // init.
                params["deviceToken"] = token
                params["notificationIcon"] = R.mipmap.ic_launcher
                // Marks this init as a session with no signed-in user. callAutoSignIn later sends
                // the same keys with false through updateInitValues.
                params["anonymous_user"] = true

                val emkitMaster = EmkitMaster.getInstance()
                // The init callbacks resume the coroutine. No cancellation handler is registered,
                // so cancelling the caller stops neither the token fetch nor the init.
                emkitMaster.init(params, object : EmkitInitNotifier {
                    override fun sdkInitFailure() {
                        if (continuation.isActive) {
                            // All three failure paths return the same connectivity message with an
                            // empty detail, so callers cannot tell an init failure from a token
                            // failure.
                            continuation.resume(ErrorResponse("Please check internet connection and try again later",""))
                        }
                    }

                    // The returned user id is not kept; success only reports true.
                    override fun sdkInitSuccess(emp2UserId: String?) {
                        if (continuation.isActive) {
                            continuation.resume(SuccessResponse(true))
                        }
                    }

                })
            }
            .addOnFailureListener {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse("Please check internet connection and try again later",""))
                }
            }
            .addOnCanceledListener {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse("Please check internet connection and try again later",""))
                }
            }
    }

    /**
     * Restores a stored session. After autoSignIn succeeds, the device token is fetched and
     * written into the init values as a signed-in user, the profile is cached, and then user
     * details are loaded and merged. The call resumes only when the details request ends, so a
     * token failure, a token cancellation or a details failure each yield an ErrorResponse even
     * though the SDK session was restored.
     */
    override suspend fun callAutoSignIn() = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        _emkitMaster.autoSignIn(object : VzLoginNotifier {

            override fun onSuccess(vzProfile: VzUserProfile?) {

                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { token ->
                        val params = HashMap<String, Any>()
                        params["notificationIcon"] = R.mipmap.ic_launcher
                        params["anonymous_user"] = false
                        params["deviceToken"] = token
                        // Replaces the init parameters set by callAnonymousUser, now with
                        // anonymous_user false and the fresh device token.
                        _emkitMaster.updateInitValues(params)

                        // A null profile leaves DataCache.profile as it was. The safe call on
                        // updateExternalIds below then either merges into that older profile or
                        // does nothing if no profile is cached.
                        vzProfile?.let {
                            DataCache.profile = IdentityUserObjectLocal(vzProfile)
                        }
                        _emkitMaster.getUserInfo(object : UserDetailsNotifier {
                            override fun onUserDetailsSuccess(response: String) {
                                // Gson maps the JSON onto ProfileHolder. Only its userProperties
                                // are used, merged as external ids into the cached profile.
                                val holder = Gson().fromJson(response, ProfileHolder::class.java)

                                DataCache.profile?.updateExternalIds(holder.userProperties)
                                if (continuation.isActive) {
                                    continuation.resume(SuccessResponse(true))
                                }
                                // Here the caller is resumed before the logged-in flag is emitted,
                                // while callSignIn and callSignUp emit first and then resume.
                                DataCache.isUserLoggedIn().onNext(true)
                            }

                            override fun onUserDetailsFailure() {
                                if (continuation.isActive) {
                                    Logger.d("#Autologin: UserDetails load failed")
                                    continuation.resume(ErrorResponse("UserDetails load failed", ""))
                                }
                            }

                        })
                    }
                    .addOnFailureListener { e ->
                        if (continuation.isActive) {
                            Logger.d("#Autologin: device token fetch failed")
                            // A missing exception message becomes an empty string. The cancel path
                            // below reports both fields empty.
                            continuation.resume(ErrorResponse(e.message ?: "", ""))
                        }
                    }
                    .addOnCanceledListener {
                        if (continuation.isActive) {
                            Logger.d("#Autologin: device token fetch cancelled")
                            continuation.resume(ErrorResponse("", ""))
                        }
                    }
            }

            // Passes the SDK's message and detail through, with null replaced by empty strings;
            // the numeric error is dropped.
            override fun onFailure(error: Int, message: String?, detail: String?) {
                if (continuation.isActive && !continuation.isCompleted) {
                    try {
                        continuation.resume(ErrorResponse(message ?: "", detail ?: ""))
                    } catch (e: Throwable) {
                        // a failed resume is ignored
                    }
                }
            }
        })
    }

    /**
     * Logs in by email, sending the username as both userName and emailAddress with no token. On
     * success the profile is cached and user details are loaded, and the call succeeds only if
     * that details request also succeeds.
     */
    override suspend fun callSignIn(username: String, password: String) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        val userData = EmvUserData()
        userData.userName = username
        userData.emailAddress = username
        userData.password = password
        userData.type = IdentityLoginType.EMAIL
        userData.token = null

        _emkitMaster.loginUser(userData, object : VzLoginNotifier {
            override fun onSuccess(vzProfile: VzUserProfile?) {

                vzProfile?.let {
                    DataCache.profile = IdentityUserObjectLocal(vzProfile)
                }
                _emkitMaster.getUserInfo(object : UserDetailsNotifier {
                    override fun onUserDetailsSuccess(response: String) {
                        val holder = Gson().fromJson(response, ProfileHolder::class.java)
                        DataCache.profile?.updateExternalIds(holder.userProperties)

                        // The flag is emitted even when the coroutine was already cancelled,
                        // because only the resume is guarded.
                        DataCache.isUserLoggedIn().onNext(true)
                        if (continuation.isActive) {
                            continuation.resume(SuccessResponse(true))
                        }
                    }

                    override fun onUserDetailsFailure() {
                        if (continuation.isActive) {
                            Logger.d("#SignIn: UserDetails load failed")
                            continuation.resume(ErrorResponse("UserDetails load failed", ""))
                        }
                    }

                })
            }

            override fun onFailure(error: Int, message: String?, detail: String?) {
                if (continuation.isActive) {
                    Logger.d("#SignIp User signIp error: $message")
                    // Only the message is returned. The detail is dropped here, unlike in
                    // callSignUp and callAutoSignIn.
                    continuation.resume(ErrorResponse(message ?: "", ""))
                }
            }
        })
    }

    /**
     * Registers a new user, then writes the form fields from userData back through updateUserInfo.
     * Success is reported only when that follow-up update succeeds, so a user who was registered
     * but whose update failed still gets an ErrorResponse.
     */
    override suspend fun callSignUp(userData: EmvUserData) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        _emkitMaster.registerUser(userData, object : VzLoginNotifier {
            override fun onSuccess(vzProfile: VzUserProfile?) {

                vzProfile?.let {
                    DataCache.profile = IdentityUserObjectLocal(vzProfile)
                }

                // Keys are sent exactly as written, including the capitalised Email, so renaming
                // one changes the property name sent.
                val data = mapOf(
                        "firstName" to userData.givenName,
                        "lastName" to userData.lastName,
                        "Email" to userData.emailAddress,
                        "postalCode" to userData.postalCode,
                        "dob" to userData.dob
                )

                _emkitMaster.updateUserInfo(data, object : EmkitUpdateUserNotifier {
                    override fun onUpdateUserSuccess(response: String) {
                        val holder = Gson().fromJson(response, ProfileHolder::class.java)
                        DataCache.profile?.updateExternalIds(holder.userProperties)

                        DataCache.isUserLoggedIn().onNext(true)
                        if (continuation.isActive) {
                            continuation.resume(SuccessResponse(true))
                        }
                    }

                    override fun onUpdateUserError() {
                        if (continuation.isActive) {
                            Logger.d("#SignUp update user data error")
                            // Both fields are empty, so the caller gets no text for this failure.
                            continuation.resume(ErrorResponse("", ""))
                        }
                    }

                })
            }

            override fun onFailure(error: Int, message: String?, detail: String?) {
                if (continuation.isActive) {
                    Logger.d("#SignUp User signUp error: $message")
                    continuation.resume(ErrorResponse(message ?: "", detail ?: ""))
                }
            }
        })
    }

    /**
     * Logs in with the given user id and access token. Unlike email sign-in it loads no user
     * details; callFbSignInAndGetUserInfo adds that step.
     */
    override suspend fun callFbSignIn(userId: String, accessToken: String) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->

        val mFacebookObject = EmkitFacebookObject()
        mFacebookObject.facebookId = userId
        mFacebookObject.facebookToken = accessToken

        _emkitMaster.loginWithFacebook(mFacebookObject, object : com.alnovex.venueidentity.holder.VzLoginNotifier {
            override fun onSuccess(vzProfile: VzUserProfile?) {
                // The cache write and the logged-in flag both depend on a non-null profile. The
                // call still succeeds when the profile is null, leaving DataCache unchanged.
                vzProfile?.let {
                    DataCache.profile = IdentityUserObjectLocal(vzProfile)
                    DataCache.isUserLoggedIn().onNext(true)
                }
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun onFailure(error: Int, message: String?, detail: String?) {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse(message ?: "", detail ?: ""))
                }
            }
        })
    }

    /**
     * Runs both steps on Dispatchers.IO. A SuccessResponse from sign-in is replaced by the outcome
     * of getAndCacheUserInfo, and an error response is returned unchanged. For example, if sign-in
     * succeeds but the details request fails, the result is "User details load failed".
     */
    override suspend fun callFbSignInAndGetUserInfo(userId: String, accessToken: String) = withContext(Dispatchers.IO) {
        val response = callFbSignIn(userId, accessToken)
        return@withContext when (response) {
            is SuccessResponse -> getAndCacheUserInfo()
            else -> response
        }
    }

    /**
     * Same two-step flow as callFbSignInAndGetUserInfo, with the private callTMLogin as the first
     * step.
     */
    override suspend fun callTMSignInAndGetUserInfo(accessToken: String) = withContext(Dispatchers.IO) {
        val response = callTMLogin(accessToken)
        return@withContext when (response) {
            is SuccessResponse -> getAndCacheUserInfo()
            else -> response
        }
    }

    /**
     * A successful sign-out also clears the cached login state and profile.
     */
    override suspend fun signOut() = _emkitMaster.signOutSuspend().also {
        // Any other response leaves the flag and cached profile untouched. In both cases the
        // response from signOutSuspend is returned as it came.
        if (it is SuccessResponse) {
            DataCache.isUserLoggedIn().onNext(false)
            DataCache.profile = null
        }
    }

    /**
     * Sends the given key/value properties to the SDK and merges the returned userProperties into
     * the cached profile.
     */
    override suspend fun updateUserInfo(userData: HashMap<String, String>) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->

        _emkitMaster.updateUserInfo(userData, object : EmkitUpdateUserNotifier {
            override fun onUpdateUserSuccess(response: String) {
                // Parsing and merging sit inside the isActive check, so a response that arrives
                // after cancellation is not applied to the cache. The sign-in paths parse before
                // checking.
                if (continuation.isActive) {
                    val holder = Gson().fromJson(response, ProfileHolder::class.java)
                    DataCache.profile?.updateExternalIds(holder.userProperties)

                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun onUpdateUserError() {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse("", ""))
                }
            }
        })
    }

    /**
     * Uploads the encoded image under the userProfile_Photo_Data key. Success requires a response
     * that carries a non-blank photo URL.
     */
    override suspend fun updateProfileImage(encodeData: String) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        if (_emkitInitMaster == null) {
            if (continuation.isActive) {
                Logger.d("#Image upload: _emkitInitMaster is null")
                continuation.resume(ErrorResponse("", ""))
            }
        } else {
            val emkitData = HashMap<String, String>()
            emkitData["userProfile_Photo_Data"] = encodeData
            _emkitInitMaster.updateProfilePicture(emkitData, object : EmkitProfilePictureNotifier {
                override fun pictureUploadSuccess(userResponse: UserAppData) {
                    // Property names are compared ignoring case. A null profile list, no matching
                    // property or a null value each give null here.
                    val imageUrl = userResponse.userProfile
                            ?.firstOrNull { it.propertyName.equals("UserProfile_Photo_URL", true) }
                            ?.propertyValue

                    if (!imageUrl.isNullOrBlank()) {
                        if (continuation.isActive) {

                            // The URL is cached under the exact-case key UserProfile_Photo_URL,
                            // whatever case the response used.
                            DataCache.profile?.updateExternalIds(mapOf(
                                    "UserProfile_Photo_URL" to imageUrl
                            ))

                            Logger.d("#Image upload success")
                            continuation.resume(SuccessResponse(true))
                        }
                    } else {
                        if (continuation.isActive) {
                            Logger.d("#Image upload error: no data received from WS")
                            continuation.resume(ErrorResponse("", ""))
                        }
                    }
                }

                override fun pictureUploadFailure(message: String) {
                    if (continuation.isActive) {
                        continuation.resume(ErrorResponse(message, ""))
                        Logger.d("#Image upload error: $message")
                    }
                }
            })
        }
    }

    /**
     * Loads the signed-in user's details and merges them into DataCache.profile. When no profile
     * is cached the merge is skipped but the call still succeeds. It neither creates a profile nor
     * emits on the logged-in flag.
     */
    override suspend fun getAndCacheUserInfo() = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        _emkitMaster.getUserInfo(object : UserDetailsNotifier {
            override fun onUserDetailsSuccess(response: String) {
                val holder = Gson().fromJson(response, ProfileHolder::class.java)
                DataCache.profile?.updateExternalIds(holder.userProperties)

                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun onUserDetailsFailure() {
                if (continuation.isActive) {
                    Logger.d("#UserDetails load failed")
                    continuation.resume(ErrorResponse("User details load failed", ""))
                }
            }

        })
    }


    /**
     * Asks the SDK to send a password reset for the email. On failure the detail is dropped.
     */
    override suspend fun resetPassword(email: String) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        _emkitMaster.resetPassword(email, object : ResetPasswordNotifier {
            override fun onSuccess() {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun onFailure(error: Int, message: String?, detail: String?) {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse(message ?: "", ""))
                }
            }

        })
    }

    /**
     * Fetches inbox messages starting from the beginning of the current day in the device's
     * default time zone.
     */
    override suspend fun getMessages() = suspendCancellableCoroutine<Response<ArrayList<MessageModel>>> { continuation ->

        val dateFormat = SimpleDateFormat("MM/dd/yyyy 00:00:00", Locale.US).apply {
            timeZone = TimeZone.getDefault()
        }
        val startDate = dateFormat.format(Date())

        _emkitMaster.getMessageDetails(startDate, object : EmkitInboxNotifier {
            // The two success overloads without a message payload yield an empty list, not an
            // error.
            override fun success() {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(arrayListOf()))
                }
            }

            override fun success(count: Int) {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(arrayListOf()))
                }
            }

            override fun success(response: EmkitMessageObjectData) {
                if (continuation.isActive) {
                    // A null content list also gives an empty result. Each item becomes a
                    // MessageModel with false as its second argument.
                    val resultArray = ArrayList(response.content?.map { MessageModel(it, false) } ?: listOf())

                    continuation.resume(SuccessResponse(resultArray))
                }
            }

            override fun failure(error: EmkitErrorCode) {
                if (continuation.isActive) {
                    // Only the error's typeCode, converted to a string, comes back as the message.
                    continuation.resume(ErrorResponse(error.typeCode.toString(), ""))
                }
            }
        })
    }

    /**
     * Deletes one message by its SDK object id. Every success overload counts as success.
     */
    override suspend fun removeMessage(message: MessageModel) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        _emkitMaster.deleteMessage(message.emkitMessageObject?.id?.toString() ?: "", object : EmkitInboxNotifier {
            override fun success() {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun success(count: Int) {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun success(response: EmkitMessageObjectData) {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun failure(error: EmkitErrorCode) {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse(error.typeCode.toString(), ""))
                }
            }
        })
    }

    /**
     * Deletes several messages in one request, passing the ids as an array. As in removeMessage,
     * any success overload yields true.
     */
    override suspend fun removeMessages(selectedMessagesIds: ArrayList<String>) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        _emkitMaster.deleteMessages(selectedMessagesIds.toTypedArray(), object : EmkitInboxNotifier {
            override fun success() {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun success(count: Int) {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun success(response: EmkitMessageObjectData) {
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun failure(error: EmkitErrorCode) {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse(error.typeCode.toString(), ""))
                }
            }
        })
    }

    /**
     * Reads the SDK's own signed-in state directly, not DataCache.
     */
    override fun isUserSignedIn() = _emkitMaster.isUserSignedIn

    /**
     * Private first step of callTMSignInAndGetUserInfo. It mirrors callFbSignIn, including caching
     * the profile and setting the flag only when the profile is non-null.
     */
    private suspend fun callTMLogin(accessToken: String) = suspendCancellableCoroutine<Response<Boolean>> { continuation ->
        _emkitMaster.loginWithTicketmaster(accessToken, object : com.alnovex.venueidentity.holder.VzLoginNotifier {
            override fun onSuccess(vzProfile: VzUserProfile?) {
                vzProfile?.let {
                    DataCache.profile = IdentityUserObjectLocal(vzProfile)
                    DataCache.isUserLoggedIn().onNext(true)
                }
                if (continuation.isActive) {
                    continuation.resume(SuccessResponse(true))
                }
            }

            override fun onFailure(error: Int, message: String?, detail: String?) {
                if (continuation.isActive) {
                    continuation.resume(ErrorResponse(message ?: "", detail ?: ""))
                }
            }
        })
    }
}
