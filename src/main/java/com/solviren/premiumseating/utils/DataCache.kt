/*
 * Holds state for the whole process. The login flag is a BehaviorSubject that starts at false and
 * replays the latest value to each new subscriber. Beside it sit menu groups stored in a
 * SparseArray by int key, the user profile, and a deep link and menu item held for later use.
 */
package com.solviren.premiumseating.utils

import android.util.SparseArray
import com.solviren.premiumseating.models.VzMenuGroup
import com.solviren.premiumseating.models.VzMenuItem
import com.solviren.premiumseating.models.user.IdentityUserObjectLocal
import io.reactivex.subjects.BehaviorSubject

object DataCache {
    private val userLoggedIn: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Returns the subject itself, so callers can both observe the flag and push new values.
     */
    fun isUserLoggedIn() = userLoggedIn
    val menuDataCacheArray: SparseArray<List<VzMenuGroup>> = SparseArray()

    //User profile
    var profile: IdentityUserObjectLocal? = null
    var delayedInitDeepLink: String? = null
    var delayedMenuItem: VzMenuItem? = null
}
