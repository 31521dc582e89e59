/*
 * Calls the identity and venue cores directly through TestApp.await, after TestApp.start has
 * brought the app to home. Each test checks the returned response and what reached DataCache and
 * ReplacementServer. Successes compare equal to SuccessResponse(true), and failures are checked as
 * ErrorResponse.
 */
package com.solviren.premiumseating.network

import com.haroldadmin.cnradapter.NetworkResponse
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.models.event.VenueEvent
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.solviren.premiumseating.utils.DataCache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer

/** IdentityCore's and VenueCore's calls that no screen makes, through CoreConfig as the app reaches them. */
@RunWith(RobolectricTestRunner::class)
class CoreCallsTest {
    /**
     * A getter, not a stored value, so it reads CoreConfig.identityCore anew on each use;
     * TestApp.reset clears CoreConfig's instance at every start.
     */
    private val identity get() = CoreConfig.identityCore

    @Test
    fun autoSignInRestoresTheStoredSession() {
        TestApp.start()
        TestApp.signIn()
        // Only the local signed-in state is cleared, so callAutoSignIn has to restore both the
        // flag and the profile from what the sign-in stored.
        DataCache.isUserLoggedIn().onNext(false)
        DataCache.profile = null
        assertEquals(SuccessResponse(true), TestApp.await { identity.callAutoSignIn() })
        assertTrue(DataCache.isUserLoggedIn().value!!)
        assertEquals("Philadelphia", DataCache.profile!!.getCity())
    }

    @Test
    fun facebookAndTicketingSignInsFetchTheUser() {
        TestApp.start()
        // Only the seeded Facebook id fb-77001 signs in; fb-0 comes back as an ErrorResponse.
        assertTrue(TestApp.await { identity.callFbSignInAndGetUserInfo("fb-0", "token") } is ErrorResponse)
        assertEquals(SuccessResponse(true), TestApp.await { identity.callFbSignInAndGetUserInfo("fb-77001", "token") })
        assertEquals("fan@solviren.example", DataCache.profile!!.getEmail)
        TestApp.await { identity.signOut() }
        // The ticketing token is fetched straight from the server's token endpoint with a plain
        // OkHttpClient, inside await so that the call stays off the main thread.
        val tokenRequest = Request.Builder().url("https://auth.ticketing.example/v1/token")
            .post("""{"email": "fan@solviren.example", "password": "seats-2026"}""".toRequestBody("application/json".toMediaType())).build()
        val token = TestApp.await { JSONObject(OkHttpClient().newCall(tokenRequest).execute().body!!.string()).getString("accessToken") }
        assertEquals(SuccessResponse(true), TestApp.await { identity.callTMSignInAndGetUserInfo(token) })
        assertTrue(DataCache.isUserLoggedIn().value!!)
    }

    @Test
    fun profileAndPictureUpdatesReachServerAndCache() {
        TestApp.start()
        TestApp.signIn()
        assertEquals(SuccessResponse(true), TestApp.await { identity.updateUserInfo(hashMapOf("city" to "Camden")) })
        assertEquals("Camden", DataCache.profile!!.getCity())
        assertEquals(SuccessResponse(true), TestApp.await { identity.updateProfileImage("iVBORw0KGgo=") })
        assertTrue(DataCache.profile!!.getPhotoUrl()!!.startsWith("https://assets.example/profile/5b0e6a52-"))
        // Fetching the user again and then reading the single stored account shows that the city
        // change reached the server, not only the cache.
        assertEquals(SuccessResponse(true), TestApp.await { identity.getAndCacheUserInfo() })
        val account = ReplacementServer.identity.accounts.values.single()
        assertEquals("Camden", account["properties"].asJsonObject["city"].asString)
    }

    @Test
    fun inboxMessagesAreListedAndRemoved() {
        TestApp.start()
        val messages = (TestApp.await { identity.getMessages() } as SuccessResponse).responseData!!
        // The seeded inbox holds 301 and 302; one is removed as an object and the other by its id
        // string, leaving none.
        assertEquals(listOf(301, 302), messages.map { it.emkitMessageObject!!.id })
        assertEquals(SuccessResponse(true), TestApp.await { identity.removeMessage(messages[0]) })
        assertEquals(SuccessResponse(true), TestApp.await { identity.removeMessages(arrayListOf("302")) })
        assertEquals(0, (TestApp.await { identity.getMessages() } as SuccessResponse).responseData!!.size)
    }

    @Test
    fun eventListStartsAtTheFirstOfTheMonth() {
        TestApp.start()
        val events = TestApp.await { CoreConfig.venueCore.getEventList() } as NetworkResponse.Success
        assertEquals(listOf(VenueEvent("Sun, Oct 21 2035 7:00 PM")), events.body.eventList)
        // single fails if the event list was requested more than once during the start.
        val startDate = ReplacementServer.calls.single { it.path.startsWith("/VenueFwk/v2/EventList/45") }.query["start_date"]!!
        // For example 10/01/2035 00:00:00: the month may have one or two digits, but the day must
        // be 01.
        assertTrue(startDate.matches(Regex("\\d{1,2}/01/\\d{4} 00:00:00")))
    }
}
