package com.alnovex.mapsmanager

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.models.VzMenuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.server.MapsService

@RunWith(RobolectricTestRunner::class)
class VzMapFragmentTest {

    private lateinit var activity: MainActivity

    /** Home's "Venue Map" row opens the map in the Emkit screen host; the default level's markers drawn. */
    private fun openMap() {
        // a new process starts the map with nothing chosen
        for ((name, value) in listOf("currentLevelId" to "", "searchFilteredItems" to listOf<Any>(), "focusOnPoi" to null)) {
            MapsCoordinator::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        activity = TestApp.start().get()
        val list = activity.requireViewById<RecyclerView>(com.solviren.premiumseating.R.id.list)
        TestApp.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it.tag as? VzMenuItem)?.title == "Venue Map" }.performClick()
        TestApp.waitUntil { activity.findViewById<View>(R.id.outdoor_map_view) != null && markers().size == 4 }
    }

    private fun mapView() = activity.findViewById<MapView>(R.id.outdoor_map_view)

    private fun markerViews() = (0 until mapView().childCount).map { mapView().getChildAt(it) }.filter { it.tag is Marker }

    private fun markers() = markerViews().map { it.contentDescription.toString() }.sorted()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun opensFromHomeWithTheDefaultLevelItsPoisAndOverlay() {
        openMap()
        assertEquals(listOf("Broad Street Grill", "Cheesesteak Corner", "Liberty Taproom", "Restroom 104"), markers())
        assertEquals("Main Concourse", text(R.id.map_location_title))
        TestApp.waitUntil { (0 until mapView().childCount).any { mapView().getChildAt(it).tag is GroundOverlay } }

        val levels = activity.findViewById<LinearLayout>(R.id.map_levels)
        (0 until levels.childCount).map { levels.getChildAt(it) as Button }.first { it.text == "Club Level" }.performClick()
        TestApp.waitUntil { markers() == listOf("Club Bar", "Club Restroom") }
        assertEquals("Club Level", text(R.id.map_location_title))
    }
}
