/*
 * Pairs external ids with profile properties and exposes the properties as a name-to-value map;
 * nameless entries are skipped, and a repeated name keeps its last value.
 */
package com.solviren.premiumseating.models.user

import com.alnovex.initv2.model.ExternalUserIds
import com.alnovex.venueidentity.model.ProfileProperty

data class ProfileHolder(
    var externalUserIds: ExternalUserIds,
    var userProfile: List<ProfileProperty>
) {
    val userProperties: Map<String, String> get() {
            return userProfile
                    .filter { it.propertyName != null }
            .map { it.propertyName to it.propertyValue }
            .toMap()
    }
}
