/*
 * Robolectric tests of the venue map opened from Home's Venue Map row. openMap resets
 * MapsCoordinator's statics, starts the app, lets a test edit MapsService.seed before the map
 * loads, and waits for a load condition. Markers are read back as MapView children tagged with a
 * Marker and named by their content description. The shared app and activity fields are set by
 * openMap, so every helper needs it to have run first. follow taps a POI action and feeds the link
 * it starts back into the running MainActivity, the way the manifest would route it.
 */
package com.alnovex.mapsmanager

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alnovex.emvenue.ignite.IgniteKit
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.activity.MobileOrderingLocationActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.ui.web_browser.WebBrowserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import stubs.server.MapsService

@RunWith(RobolectricTestRunner::class)
class VzMapFragmentTest {

    /**
     * Kept so that follow can deliver links through newIntent.
     */
    private lateinit var app: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    /** Home's "Venue Map" row opens the map in the Emkit screen host, until loaded (the default level's markers drawn). */
    private fun openMap(server: () -> Unit = {}, loaded: () -> Boolean = { markers().size == 4 }) {
        // a new process starts the map with nothing chosen
        for ((name, value) in listOf("currentLevelId" to "", "searchFilteredItems" to listOf<Any>(), "focusOnPoi" to null)) {
            // TestApp.setStatic writes each named static, because these statics keep their values
            // between tests in the same process.
            TestApp.setStatic(MapsCoordinator::class.java, name, value)
        }
        app = TestApp.start()
        activity = app.get()
        // Runs after the app starts and before the map row is opened, so seed edits reach the
        // first load.
        server()
        IgniteKit.openHomeItem(activity, "Venue Map")
        TestApp.waitUntil { activity.findViewById<View>(R.id.outdoor_map_view) != null && loaded() }
    }

    private fun mapView() = activity.findViewById<MapView>(R.id.outdoor_map_view)

    /**
     * Markers appear as child views of the MapView whose tag is the Marker.
     */
    private fun markerViews() = (0 until mapView().childCount).map { mapView().getChildAt(it) }.filter { it.tag is Marker }

    /**
     * Sorted so that assertions do not depend on drawing order.
     */
    private fun markers() = markerViews().map { it.contentDescription.toString() }.sorted()

    private fun map(): GoogleMap {
        lateinit var map: GoogleMap
        // The callback fills map during TestApp.idle; reading map without that step throws.
        mapView().getMapAsync { map = it }
        TestApp.idle()
        return map
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The chosen POI's action button with this title. */
    private fun action(title: String): Button {
        val actions = activity.findViewById<LinearLayout>(R.id.map_poi_actions)
        // Every child of the actions row is cast to Button, and the first one with this title is
        // returned.
        return (0 until actions.childCount).map { actions.getChildAt(it) as Button }.first { it.text == title }
    }

    /** The POI's action tapped: the link it starts, that the app's manifest takes to the running app. */
    private fun follow(poi: String, title: String) {
        markerViews().first { it.contentDescription == poi }.performClick()
        TestApp.idle()
        action(title).performClick()
        val link = shadowOf(activity).nextStartedActivity
        // Resolving through the package manager confirms that the manifest's intent filters send
        // the link to MainActivity.
        assertEquals(MainActivity::class.java.name, activity.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // Delivers the link to the running activity instead of starting a new one.
        app.newIntent(link)
        TestApp.settle()
    }

    @Test
    fun opensFromHomeWithTheDefaultLevelItsPoisAndOverlay() {
        openMap()
        assertEquals(listOf("Broad Street Grill", "Cheesesteak Corner", "Liberty Taproom", "Restroom 104"), markers())
        assertEquals("Main Concourse", text(R.id.map_location_title))
        // the camera fits the level's corners
        assertEquals(39.9012, map().cameraPosition.target.latitude, 1e-4)
        assertEquals(-75.1720, map().cameraPosition.target.longitude, 1e-4)
        // The ground overlay appears later than the markers, so it has its own wait.
        TestApp.waitUntil { (0 until mapView().childCount).any { mapView().getChildAt(it).tag is GroundOverlay } }

        val levels = activity.findViewById<LinearLayout>(R.id.map_levels)
        (0 until levels.childCount).map { levels.getChildAt(it) as Button }.first { it.text == "Club Level" }.performClick()
        // Switching level replaces the markers and the location title.
        TestApp.waitUntil { markers() == listOf("Club Bar", "Club Restroom") }
        assertEquals("Club Level", text(R.id.map_location_title))
    }

    @Test
    fun categoryFilterShowsItsPoisAndIsKeptForTheNextVisit() {
        openMap()
        activity.findViewById<View>(R.id.map_filter_button).performClick()
        val filters = activity.findViewById<LinearLayout>(R.id.map_filter_list)
        val boxes = (0 until filters.childCount).map { filters.getChildAt(it) as CheckBox }
        // only the categories that this location's POIs have
        assertEquals(listOf("Food", "Drinks", "Restrooms"), boxes.map { it.text.toString() })
        boxes.first { it.text == "Drinks" }.performClick()
        TestApp.waitUntil { markers() == listOf("Liberty Taproom") }
        // The chosen filter is saved, and that saved value is what carries it to the next visit.
        assertEquals(listOf("Drinks"), MapsCoordinator.getSavedFilters(activity))
    }

    @Test
    fun searchShowsEachMatchingPoiOfEveryLevelOnce() {
        openMap()
        val search = activity.findViewById<EditText>(R.id.map_search)
        search.setText("beer")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Club Bar is on another level, so the search spans levels. Settling afterwards checks
        // that no duplicates arrive late.
        TestApp.waitUntil { markers().size == 2 }
        TestApp.settle()
        assertEquals(listOf("Club Bar", "Liberty Taproom"), markers())
    }

    @Test
    fun poiActionsDialAndLocateTheChosenPoi() {
        openMap()
        markerViews().first { it.contentDescription == "Broad Street Grill" }.performClick()
        TestApp.idle()
        // Tapping a marker opens its info panel.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.map_poi_info).visibility)
        assertEquals("Food", text(R.id.map_poi_categories))
        action("Call").performClick()
        val dial = shadowOf(activity).nextStartedActivity
        // Call starts ACTION_DIAL with a tel: URI rather than placing the call itself.
        assertEquals(Intent.ACTION_DIAL to "tel:+12155550150", dial.action to dial.dataString)
        // The selection is logged under the VzAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("VzAnalytics").any { it.msg.startsWith("event Select/Map: Broad Street Grill") })

        val map = map()
        action("Show on map").performClick()
        // Show on map moves the camera to the POI's position at zoom 16.5.
        TestApp.waitUntil { map.cameraPosition.target == LatLng(39.9016, -75.1726) && map.cameraPosition.zoom == 16.5f }
    }

    @Test
    fun poiLinksOpenOrderingAndTheInAppBrowser() {
        // Cleared so the ordering singleton starts fresh.
        EmvenueMobileOrderMaster.emvenueMobileOrderMaster = null
        openMap()
        follow("Liberty Taproom", "Order")
        TestApp.waitUntil {
            // Drains the application's started activities until one is the ordering screen; each
            // pass consumes the intents it reads.
            generateSequence { shadowOf(activity.application).nextStartedActivity }
                .any { it.component?.className == MobileOrderingLocationActivity::class.java.name }
        }
        follow("Broad Street Grill", "Website")
        // The link opens in WebBrowserFragment, which receives the full URL as its url argument.
        assertEquals("https://www.solviren.example/grill?level=club&lang=en", (TestApp.current(activity) as WebBrowserFragment).requireArguments().getString("url"))
    }

    @Test
    fun mapThatCantBeLoadedSaysSo() {
        // Removing the first seeded map leaves the location without a map, so loaded here means
        // the message view is visible.
        openMap(server = { MapsService.seed["maps"].asJsonArray.remove(0) },
            loaded = { activity.findViewById<View>(R.id.map_message).visibility == View.VISIBLE })
        // The text is matched exactly, including its trailing space.
        assertEquals("The map could not be loaded. ", text(R.id.map_message))
        assertEquals(emptyList<String>(), markers())
    }

    @Test
    fun aMissingIconOrNavigationDataLeavesTheOtherPoisShown() {
        openMap(server = {
            MapsService.seed["navigation"].asJsonObject.remove("31")
            MapsService.seed["categories"].asJsonArray[0].asJsonObject.addProperty("categoryImageUrl", "https://assets.example/img/maps/none.png")
        }, loaded = { markers().size == 2 })
        // Settling first makes sure no further markers arrive.
        TestApp.settle()
        // Only the two POIs whose data is intact are drawn; the dropped ones do not stop the rest
        // from showing.
        assertEquals(listOf("Liberty Taproom", "Restroom 104"), markers())
    }
}
