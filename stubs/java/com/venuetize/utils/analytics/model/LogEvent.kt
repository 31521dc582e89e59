/* Stand-in for the vendor utility library's analytics event (com.venuetize.utils), outside code: the members this
 * project sets. */
package com.venuetize.utils.analytics.model

class LogEvent {
    var emp2UserId: String? = null
    var eventCategory: String? = null
    var eventType: String? = null
    var eventValue: String? = null
    var screenReference: String? = null
    var sessionId: String? = null
}
