/*
 * Declares the account operations the app relies on: checking sign-in state, several sign-in
 * routes (Facebook id and token, username and password, access token, automatic and anonymous),
 * sign-up, sign-out, caching user info, inbox messages and profile edits. Every member except
 * isUserSignedIn suspends and returns a Response for the caller to branch on.
 */
package com.solviren.premiumseating.network.identity

import com.solviren.premiumseating.models.MessageModel
import com.solviren.premiumseating.models.sealed.Response
import com.alnovex.venueidentity.model.EmvUserData

interface IdentityCore {

    /**
     * The only non-suspending member, so it can be checked without a coroutine.
     */
    fun isUserSignedIn(): Boolean

    suspend fun callFbSignIn(userId: String, accessToken: String): Response<Boolean>
    suspend fun callFbSignInAndGetUserInfo(userId: String, accessToken: String): Response<Boolean>
    suspend fun callSignIn(username: String, password: String): Response<Boolean>
    suspend fun callTMSignInAndGetUserInfo(accessToken: String): Response<Boolean>
    suspend fun callAutoSignIn(): Response<Boolean>
    suspend fun callAnonymousUser(): Response<Boolean>
    suspend fun callSignUp(userData: EmvUserData): Response<Boolean>
    suspend fun signOut(): Response<Boolean>
    suspend fun getAndCacheUserInfo(): Response<Boolean>
    suspend fun getMessages(): Response<ArrayList<MessageModel>>
    suspend fun removeMessage(message: MessageModel): Response<Boolean>
    /**
     * Takes message ids, whereas removeMessage takes a whole MessageModel.
     */
    suspend fun removeMessages(selectedMessagesIds: ArrayList<String>): Response<Boolean>
    suspend fun updateProfileImage(encodeData: String): Response<Boolean>
    suspend fun updateUserInfo(userData: HashMap<String, String>): Response<Boolean>
    suspend fun resetPassword(email: String): Response<Boolean>
}
