/*
 * onViewCreated hands VzMapOutdoor this fragment as its MapDataProvider and POI listener, and
 * makes the fragment MapsCoordinator's data-change listener. Once loadMapData runs, the map
 * response is stored in MapsCoordinator and drives, in this order, the level buttons, the
 * categories and the navigation data; the categories become filter checkboxes. Filters, searches,
 * level taps and POI actions all go back through MapsCoordinator, and each fragment lifecycle
 * callback is forwarded to the map view.
 */
package com.alnovex.mapsmanager.fragments

import android.Manifest.permission
import android.annotation.SuppressLint
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier
import com.alnovex.mapsmanager.utils.MapAPIService
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.widgets.maps.VzMapOutdoor
import com.venuetize.utils.android.AndroidPermissions
import com.venuetize.utils.android.LocationListener

/**
 * The venue map screen: hosts VzMapOutdoor and feeds it the venue location's map from MapAPIService through
 * MapsCoordinator, with level buttons, category filters, search and the chosen POI's info and actions.
 */
class VzMapFragment : Fragment(), MapsCoordinator.OnDataSetChange {

    //What VzMapOutdoor asks of its host
    interface MapDataProvider {
        fun loadMapData()
        /**
         * The fragment answers with exactly one of onSuccess or onFailure, based on the last known
         * GPS fix.
         */
        fun getCurrentUserLocation(listener: LocationListener)
    }

    //A POI chosen on the map, or null when none is
    fun interface OnMapActionSelected {
        /**
         * The fragment's handler hides the info panel on null and fills it for a POI.
         */
        fun onShowPoiInfo(poi: MapPoi?)
    }

    /**
     * Nulled in onDestroyView, so every later use goes through a null check.
     */
    private var mapOutdoor: VzMapOutdoor? = null
    /**
     * Set only from a loaded map, so it is null before that; if the map carried no id, requests
     * get an empty string.
     */
    private var locationId: String? = null
    /**
     * The last trace id reported for the map request, put into the failure message; empty until
     * one is reported.
     */
    private var traceId = ""
    private lateinit var apiService: MapAPIService
    /**
     * Registered as a property because registration has to happen before the fragment starts. The
     * callback ignores the answer, so getCurrentUserLocation rechecks the permission on each call.
     */
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vz_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiService = MapAPIService(requireContext())
        // From here on, the coordinator's updates reach onUpdateLocations, which checks for a view
        // first.
        MapsCoordinator.setDataChangeListener(this)
        mapOutdoor = view.findViewById<VzMapOutdoor>(R.id.map_outdoor).apply {
            setMapDataProvider(object : MapDataProvider {
                override fun loadMapData() = this@VzMapFragment.loadMapData()
                override fun getCurrentUserLocation(listener: LocationListener) = this@VzMapFragment.getCurrentUserLocation(listener)
            })
            setMapActionListener(OnMapActionSelected(::onShowPoiInfo))
            // The provider and POI listener are set before this first forwarded lifecycle call.
            onCreate(savedInstanceState)
        }
        view.findViewById<EditText>(R.id.map_search).setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(field.text.toString().trim())
            // Only the search action is consumed; other actions return false and keep their
            // default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        val filters = view.findViewById<View>(R.id.map_filters)
        view.findViewById<View>(R.id.map_filter_button).setOnClickListener {
            filters.visibility = if (filters.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.map_poi_close).setOnClickListener {
            mapOutdoor?.hidePoiInfo()
            // Both the map view and the panel are told, since onShowPoiInfo(null) only hides the
            // panel.
            onShowPoiInfo(null)
        }
        // Requested only when missing; the map carries on without waiting for the answer.
        if (!AndroidPermissions.hasAccessTo(permission.ACCESS_FINE_LOCATION)) {
            locationPermission.launch(permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun loadMapData() {
        // The map id comes from an integer resource as text; for example, 7 becomes "7".
        val mapId = resources.getInteger(R.integer.emkit_location_id).toString()
        apiService.getNewMap(getString(R.string.emkitAPIKey), mapId, object : MapDetailsNotifier {
            override fun mapDetailsSuccess(response: Maps?) {
                // A response that arrives after the view is gone, or a null one, changes nothing.
                if (view == null || response == null) return
                // Stored first because showLevels reads the levels back from MapsCoordinator, and
                // the category and navigation calls need the locationId set on the next line.
                MapsCoordinator.setData(response)
                locationId = response.locationId
                showLevels()
                loadCategories()
                loadNavigationData()
            }

            override fun mapDetailsFailure() {
                view?.findViewById<TextView>(R.id.map_message)?.apply {
                    // Uses whatever trace id onTraceMessageId last stored, or an empty one if none
                    // came.
                    text = getString(R.string.maps_load_failed, traceId)
                    visibility = View.VISIBLE
                }
            }

            override fun onTraceMessageId(traceId: String) {
                // Qualified because the parameter shadows the property of the same name.
                this@VzMapFragment.traceId = traceId
            }
        })
    }

    // The map is shown once the categories are known, with the filters the user chose last time
    private fun loadCategories() {
        apiService.getMapSpecificCategories(locationId.orEmpty(), object : MapBasedCategoryNotifier {
            override fun onMapBasedCategorySuccess(categories: ArrayList<MapCategory>?) {
                MapsCoordinator.setCategories(categories)
                showFilters()
            }

            override fun onMapBasedCategoryFailure() {
                // A failure clears the categories and still rebuilds the filters, so the saved
                // filters are applied either way.
                MapsCoordinator.setCategories(null)
                showFilters()
            }
        })
    }

    // The path SDK is set up from the venue's navigation data and draws the levels' overlays
    private fun loadNavigationData() {
        apiService.getNavigationData(locationId.orEmpty(), object : NavigationDataNotifier {
            override fun navigationDataSuccess(response: String?) {
                // The raw string, null included, goes to the map view unparsed.
                mapOutdoor?.setNavigationData(response)
            }

            // A failure is ignored, and the map shows without navigation data.
            override fun navigationDataFailure() {}
        })
    }

    private fun showLevels() {
        // Reached only from mapDetailsSuccess after its view check, so requireView finds a view.
        val levels = requireView().findViewById<LinearLayout>(R.id.map_levels)
        // Cleared first so that a repeated load does not duplicate the buttons.
        levels.removeAllViews()
        val items = MapsCoordinator.getMapItems()
        // One level or none gets no buttons; for example, three levels give three buttons in list
        // order.
        if (items.size < 2) return
        for (item in items) {
            levels.addView(Button(requireContext()).apply {
                text = item.levelName
                setOnClickListener {
                    // A level without an id selects the empty id.
                    MapsCoordinator.setCurrentLevelId(item.levelId.orEmpty())
                    MapsCoordinator.logEvent(context, "Level", "Map", item.levelName)
                    // Passing false leaves the filter panel as it is while the chosen level is
                    // shown.
                    onUpdateLocations(false)
                }
            })
        }
    }

    private fun showFilters() {
        // Categories can arrive after the view is gone, and then nothing is built.
        val list = view?.findViewById<LinearLayout>(R.id.map_filter_list) ?: return
        val saved = MapsCoordinator.getSavedFilters(requireContext())
        list.removeAllViews()
        for (category in MapsCoordinator.getCategories()) {
            list.addView(CheckBox(requireContext()).apply {
                text = category.categoryName
                // A box starts checked when its name is among the saved filters.
                isChecked = saved.contains(category.categoryName)
                // Every toggle rereads all the boxes, so what is saved is the whole current
                // selection.
                setOnCheckedChangeListener { _, _ -> applyFilters(list) }
            })
        }
        // Saved filters take effect at once, before any box is toggled.
        MapsCoordinator.applyCategoryFilters(saved)
    }

    // The chosen categories are kept for the next visit
    private fun applyFilters(list: LinearLayout) {
        // Checked names in list order; for example, Food and Bars checked give [Food, Bars], and
        // none checked gives an empty list.
        val filters = list.children.filterIsInstance<CheckBox>().filter { it.isChecked }.map { it.text.toString() }.toMutableList()
        MapsCoordinator.saveFilters(requireContext(), filters)
        // joinToString's default separator makes the logged label read "Food, Bars".
        MapsCoordinator.logEvent(context, "Filter", "Map", filters.joinToString())
        MapsCoordinator.applyCategoryFilters(filters)
    }

    // An empty term clears the search
    private fun search(term: String) {
        val results = MapsCoordinator.getSearchResultsFor(term)
        // An empty term skips the logging and the no-results toast, but its results are still
        // applied below.
        if (term.isNotEmpty()) {
            MapsCoordinator.logEvent(context, "Search", "Map", term)
            if (results.isEmpty()) Toast.makeText(context, getString(R.string.maps_no_results, term), Toast.LENGTH_SHORT).show()
        }
        MapsCoordinator.applySearchResultItems(results)
    }

    override fun onUpdateLocations(showBackMap: Boolean) {
        // With no view, as after onDestroyView, there is nothing to update.
        val view = view ?: return
        // true also closes the filter panel; a level button passes false and leaves the panel as
        // it was.
        if (showBackMap) view.findViewById<View>(R.id.map_filters).visibility = View.GONE
        view.findViewById<View>(R.id.map_search).visibility =
            if (MapsCoordinator.shouldHideSearchBar()) View.GONE else View.VISIBLE
        // locationId may still be null if this runs before the map has loaded.
        mapOutdoor?.show(locationId)
    }

    private fun onShowPoiInfo(poi: MapPoi?) {
        val info = view?.findViewById<View>(R.id.map_poi_info) ?: return
        // null hides the panel and stops; a POI shows the panel and refills every field.
        info.visibility = if (poi == null) View.GONE else View.VISIBLE
        if (poi == null) return
        MapsCoordinator.logEvent(context, "Select", "Map", poi.title)
        info.findViewById<TextView>(R.id.map_poi_title).text = poi.title
        info.findViewById<TextView>(R.id.map_poi_categories).text = MapsCoordinator.getCategoriesText(poi.multiCategories)
        info.findViewById<TextView>(R.id.map_poi_details).text = poi.description
        val actions = info.findViewById<LinearLayout>(R.id.map_poi_actions)
        // Buttons left from a previously shown POI are removed first.
        actions.removeAllViews()
        for (action in poi.actions) {
            actions.addView(Button(requireContext()).apply {
                // Falls back to the action type when the action has no title.
                text = action.title ?: action.type
                // Each button captures its own poi and action.
                setOnClickListener { MapsCoordinator.handleMapActions(requireContext(), poi, action) }
            })
        }
    }

    /**
     * The lookup below runs only after hasAccessTo reports fine location access.
     */
    @SuppressLint("MissingPermission")
    private fun getCurrentUserLocation(listener: LocationListener) {
        val location = if (AndroidPermissions.hasAccessTo(permission.ACCESS_FINE_LOCATION)) {
            // Uses only the last known GPS fix and makes no fresh request; the device may have
            // none, which gives null.
            requireContext().getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } else null
        // The listener gets exactly one answer: the location, or the no-location message.
        if (location != null) listener.onSuccess(location) else listener.onFailure(getString(R.string.maps_no_location))
    }

    override fun onStart() {
        super.onStart()
        mapOutdoor?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapOutdoor?.onResume()
        MapsCoordinator.logScreen(activity, getString(R.string.maps_screen_name))
    }

    override fun onPause() {
        // The map view is paused, and in onStop stopped, before the fragment's own callback, the
        // reverse of the order in onStart and onResume.
        mapOutdoor?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapOutdoor?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Tied to the view rather than the fragment, which can outlive its view; the reference is
        // dropped afterwards.
        mapOutdoor?.onDestroy()
        mapOutdoor = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapOutdoor?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view writes into the same bundle that is later handed back through
        // onViewCreated.
        mapOutdoor?.onSaveInstanceState(outState)
    }
}
