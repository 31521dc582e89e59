/* Stand-in for the Emkit SDK (com.alnovex.initv2), outside code: only the members this project calls. */
package com.alnovex.initv2.model

import com.alnovex.venueidentity.model.ProfileProperty

/** typeCode is the HTTP status of the failed call, or 0 when the server could not be reached. */
class EmkitErrorCode(val typeCode: Int, val message: String?) {
    companion object {
        @JvmField
        val DATA_NOT_AVAILABLE = EmkitErrorCode(404, "Data not available")
        @JvmField
        val Forbidden = EmkitErrorCode(403, "Forbidden")
    }
}

class EmkitMessageObject(var id: Int? = null, var title: String? = null, var message: String? = null, var deeplinkUrl: String? = null)

class EmkitMessageObjectData(var content: List<EmkitMessageObject>? = null)

class UserAppData(var userProfile: List<ProfileProperty>? = null)

class NotificationCategoryObject {
    var isEnabled: Boolean = false
    var key: String? = null
    var value: String? = null
}

/** What setNotificationCategories sends for one category. */
class NotificationCategory(var key: String?, var isEnabled: Boolean)

class ExternalUserIds

/** The body of a menu-list request: the app user and the places the user is at. */
class MenuJsonData {
    var appUserId: String? = null
    var userCurrentPlaces: ArrayList<UserCurrentPlaces>? = null
}

class UserCurrentPlaces
