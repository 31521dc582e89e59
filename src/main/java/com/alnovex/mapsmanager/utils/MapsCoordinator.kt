/*
 * Holds one shared state for the maps screen: the loaded map set, the selected level, the category
 * and search filters and a focused POI. setData must run before any method that reads the map set,
 * and setDataChangeListener must run before a filter is applied or a locate action runs, because
 * both fields are lateinit. Level changes go back through setData, which picks the current MapItem
 * again. Filter changes call the listener so the view can redraw from getFilteredPoiList and
 * getBounds. The same object also resolves POI icons, runs POI actions as intents, stores filters
 * in preferences and forwards analytics events.
 */
package com.alnovex.mapsmanager.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapItem
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiMultiCategories
import com.venuetize.pathsdk.models.Overlay
import com.venuetize.utils.analytics.VzAnalyticsManager
import com.venuetize.utils.analytics.model.LogEvent
import com.venuetize.utils.android.AndroidUtils
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException

//Maps Coordinator holds the current map data, level selection and filters
object MapsCoordinator {

    private lateinit var mapData: Maps
    private lateinit var dataChangeListener: OnDataSetChange
    /**
     * An empty id means no level has been chosen yet, so the next setData falls back to the
     * default map item.
     */
    private var currentLevelId = ""
    private var currentMap: MapItem? = null

    private var mapCategories = mutableListOf<MapCategory>()
    private var categoryFilters = mutableListOf<String>()
    /**
     * A non-empty search result takes precedence over categoryFilters in getFilteredPoiList and
     * hasFiltersOn.
     */
    private var searchFilteredItems: List<MapPoi> = mutableListOf()
    private var focusOnPoi: MapPoi? = null

    fun setDataChangeListener(listener: OnDataSetChange) {
        dataChangeListener = listener
    }

    /**
     * A null map list becomes an empty list, so later loops over mapData.maps need no null checks.
     * Once an item is chosen, its levelId is kept, so a later setData with fresh data stays on the
     * same level.
     */
    fun setData(mapsResponse: Maps) {
        mapData = mapsResponse
        if (mapData.maps == null) {
            mapData.maps = ArrayList()
        }
        currentMap = getCurrentMapItem()
        if(currentMap != null) {
            // If no item matches, currentMap is null and currentLevelId is left unchanged, so a
            // later reload can still find that level.
            currentLevelId = currentMap!!.levelId.orEmpty()
        }
    }

    /**
     * The loop body returns on its first pass, so the loop only makes an empty list return null.
     * With no level chosen it defers to getDefaultMapItem. Otherwise it returns the first item
     * whose levelId equals currentLevelId, ignoring case.
     */
    private fun getCurrentMapItem(): MapItem? {
        for (mapItem in mapData.maps) {
            return if (currentLevelId.isEmpty())
                getDefaultMapItem()
            else {
                mapData.maps.filterIndexed { _, mapItem ->
                    currentLevelId.equals(
                        mapItem.levelId,
                        true
                    )
                }.firstOrNull()

            }
        }
        return null
    }

    /**
     * Prefers the first item whose defaultActive is "1", ignoring case, and otherwise the first
     * item. For example, items flagged "0", "1", "1" give the second item.
     */
    private fun getDefaultMapItem(): MapItem? {
        for (mapItem in mapData.maps) {
            if ("1".equals(mapItem.defaultActive, true))
                return mapItem
        }
        return if (mapData.maps.isNotEmpty()) {
            mapData.maps[0]
        } else null
    }

    /**
     * Shows the search bar only when the current level has more than one POI. An indoor level also
     * needs a level image that does not end in .png, where the SVG image is preferred over the
     * plain image. For example, an indoor level with 5 POIs and "floor.PNG" hides the bar, while
     * an outdoor level with 2 POIs shows it.
     */
    fun shouldHideSearchBar(): Boolean {
        val isOutdoorType = getLevelMapType() == "outdoor"
        if (isOutdoorType) {
            val list = currentMap?.poiList
            if (!list.isNullOrEmpty() && list.size > 1) {
                return false
            }
        } else {
            val levelImage = if (!currentMap?.mapSvgImage.isNullOrEmpty()) {
                currentMap?.mapSvgImage
            } else {
                currentMap?.mapImage
            }
            val isPngLevelImage = !levelImage.isNullOrEmpty() && levelImage.endsWith(".png", true)
            val list = currentMap?.poiList
            if (!list.isNullOrEmpty() && list.size > 1 && !isPngLevelImage) {
                return false
            }
        }
        return true
    }

    fun getSelectedMapItem(): MapItem? = currentMap
    fun getMapItems(): List<MapItem> = mapData.maps
    fun getLevelName() = currentMap?.levelName
    /**
     * With no current map this falls back to "0", and getLevelNumber then gives 0.
     */
    fun getLevelId(): String = currentMap?.levelId ?: "0"
    /**
     * Turns the one-based level id into a zero-based index. For example, "3" gives 2, and "0" or a
     * negative id gives 0.
     */
    fun getLevelNumber(): Int = if ((getLevelId().toInt()) > 0) (getLevelId().toInt()) - 1 else 0
    /**
     * With no current map the level is treated as "outdoor".
     */
    fun getLevelMapType() = currentMap?.levelType ?: "outdoor"
    fun getCenterLocation(): Location {
        val location = Location("")
        // A missing coordinate becomes 0.0.
        location.latitude = currentMap?.latitude?.toDouble() ?: 0.0
        location.longitude = currentMap?.longitude?.toDouble() ?: 0.0  // Default location
        return location
    }

    fun setCategories(categories: MutableList<MapCategory>?) {
        mapCategories = categories ?: mutableListOf()
    }

    fun getCategories() = mapCategories

    /**
     * The order is: search results as given, then POIs of the current level that match any
     * category filter, then every POI of the current level. A POI whose categories match several
     * filters is added only once, because both loops break on the first hit.
     */
    fun getFilteredPoiList(): List<MapPoi> {
        val filteredList = mutableListOf<MapPoi>()
        if (searchFilteredItems.isNotEmpty()) {
            return searchFilteredItems
        } else if (categoryFilters.isNotEmpty()) {
            for (poi in getMapPoiList()) {
                var found = false
                for (filter in categoryFilters) {
                    for (category in poi.multiCategories) {
                        if (filter.equals(category.name, true)) {
                            filteredList.add(poi)
                            found = true
                            break
                        }
                    }
                    if (found) break
                }
            }
            return filteredList
        }
        return getMapPoiList()
    }

    fun hasFiltersOn(): Boolean {
        return searchFilteredItems.isNotEmpty() || categoryFilters.isNotEmpty()
    }

    /**
     * How the camera area is found depends on VzMapsConfig.centerMode. COORDINATES gives null, so
     * callers use the center location instead. POI_INCLUSION wraps every POI in the filtered list,
     * and an empty list gives null. BOUNDS uses the stored corners of the current level.
     */
    fun getBounds(): LatLngBounds? {
        val builder = LatLngBounds.Builder()
        when (VzMapsConfig.centerMode) {
            VzMapsConfig.CenterMode.COORDINATES -> {
                return null
            }
            VzMapsConfig.CenterMode.POI_INCLUSION -> {
                val list = getFilteredPoiList()
                if (list.isEmpty()) return null
                for (poi in list) {
                    builder.include(
                        LatLng(
                            poi.latitude?.toDouble() ?: 0.0,
                            poi.longitude?.toDouble() ?: 0.0
                        )
                    )
                }
                return builder.build()
            }
            VzMapsConfig.CenterMode.BOUNDS -> {
                val mapItem = getCurrentMapItem() ?: return null
                builder.include(LatLng(mapItem.northEastLatitude, mapItem.northEastLongitude))
                builder.include(LatLng(mapItem.southWestLatitude, mapItem.southWestLongitude))
                return builder.build()
            }
        }
    }

    /**
     * Gives false whenever getBounds gives null, such as in COORDINATES mode or with an empty
     * filtered list.
     */
    fun isLocationInsideBoundary(currentLocation: Location): Boolean {
        val bounds = getBounds()
        return bounds?.contains(LatLng(currentLocation.latitude, currentLocation.longitude)) ?: false
    }

    private fun getMapPoiList(): MutableList<MapPoi> {
        // With no selected map this returns a new empty list, so callers never get null.
        val selectedMapItem = getSelectedMapItem() ?: return mutableListOf()
        return selectedMapItem.poiList
    }

    /**
     * Runs setData again on the current data so that currentMap is looked up for the new id.
     */
    fun setCurrentLevelId(levelId: String) {
        currentLevelId = levelId
        setData(mapData)
    }

    fun applySearchResultItems(poiList: List<MapPoi>) {
        searchFilteredItems = poiList
        // true is passed to the listener here, and false for category filters below.
        dataChangeListener.onUpdateLocations(true)
    }

    fun applyCategoryFilters(filters: MutableList<String>) {
        categoryFilters = filters
        dataChangeListener.onUpdateLocations(false)
    }

    fun isItFocusOnPoi(): Boolean = focusOnPoi != null
    fun getFocusOn(): MapPoi? = focusOnPoi

    fun setFocusOn(poi: MapPoi) {
        focusOnPoi = poi
    }

    fun removePoiFocus() {
        focusOnPoi = null
    }

    //Search all maps: whole-word title matches first, then partial title matches, then tag matches
    fun getSearchResultsFor(searchTerm: String): List<MapPoi> {
        val fullOrder = mutableListOf<MapPoi>()
        val wholeWord = mutableListOf<MapPoi>()
        val occurrences = mutableListOf<MapPoi>()
        if (searchTerm.isNotEmpty()) {
            for (item in mapData.maps) {
                val subList = item.poiList
                for (poi in subList) {
                    if ("(?<!\\S)${Regex.escape(searchTerm)}(?!\\S)".toRegex(RegexOption.IGNORE_CASE)
                            .containsMatchIn(poi.title)
                    ) fullOrder.add(poi)
                    else if (poi.title.contains(searchTerm, true)) wholeWord.add(poi)
                    else if (poi.searchTags.orEmpty().any { it.contains(searchTerm, true) }) occurrences.add(poi)
                }
            }
        }
        fullOrder.addAll(wholeWord)
        fullOrder.addAll(occurrences)
        return fullOrder
    }

    //Background colored boundary/ background polygon
    fun getBackgroundColoredPolygon(context: Context): PolygonOptions? {
        val latLngBounds = getBounds()
        val colorId = ContextCompat.getColor(context, VzMapsConfig.outdoorBackgroundOverlayColor)
        if(latLngBounds != null) {
            val polygonOptions = PolygonOptions().add(
                LatLng(latLngBounds.northeast.latitude + 1.0, latLngBounds.northeast.longitude + 1.0),
                LatLng(latLngBounds.southwest.latitude - 1.0, latLngBounds.northeast.longitude + 1.0),
                LatLng(latLngBounds.southwest.latitude - 1.0, latLngBounds.southwest.longitude - 1.0),
                LatLng(latLngBounds.northeast.latitude + 1.0, latLngBounds.southwest.longitude - 1.0)
            ).zIndex(-1f).strokeWidth(0f).fillColor(colorId)
            return polygonOptions
        }
        return null
    }

    /**
     * Covers every map item flagged as an overlay, on any level. Each id joins locationId and
     * levelId with an underscore, and the SVG image is used before the plain image.
     */
    fun getOverlaysToShow(): MutableList<Overlay> {
        val overlayList = ArrayList<Overlay>()
        for (item in mapData.maps) {
            if (item.isOverlayMapImage) {
                val overlay = Overlay(mapData.locationId + '_' + item.levelId,
                    item.mapSvgImage ?: item.mapImage,
                    LatLng(item.northEastLatitude, item.northEastLongitude),
                    LatLng(item.southWestLatitude, item.southWestLongitude))
                overlayList.add(overlay)
            }
        }
        return overlayList
    }

    /**
     * Prefers the category image and falls back to the POI's own icon. If both are missing, the
     * result is an empty string.
     */
    fun getCategoryIcon(mapPoi: MapPoi): String {
        val currentCategory = getPoiCategory(mapPoi)
        var currentCategoryIcon = currentCategory?.categoryImageUrl
        if (currentCategoryIcon.isNullOrEmpty()) {
            currentCategoryIcon = mapPoi.iconUrl
        }
        return currentCategoryIcon.orEmpty()
    }

    /**
     * Starts from the POI icon and replaces it only when the category has a non-empty image.
     */
    fun getCategoryMapIcon(mapPoi: MapPoi): String {
        var currentCategoryIcon = mapPoi.iconUrl
        val currentCategory = getPoiCategory(mapPoi)
        if (!currentCategory?.categoryImageUrl.isNullOrEmpty())
            currentCategoryIcon = currentCategory?.categoryImageUrl
        return currentCategoryIcon!!
    }

    /**
     * Same as getCategoryMapIcon, but reads the category's selected-state image.
     */
    fun getCategorySelectedMapIcon(mapPoi: MapPoi): String {
        var currentCategoryIcon = mapPoi.iconUrl
        val currentCategory = getPoiCategory(mapPoi)
        if (!currentCategory?.categorySelectedImageUrl.isNullOrEmpty())
            currentCategoryIcon = currentCategory?.categorySelectedImageUrl
        return currentCategoryIcon!!
    }

    /**
     * Only the first entry of the POI's multiCategories is used. Its id is matched against
     * categoryId, ignoring case. A POI with no categories, or one whose category is not loaded,
     * gives null.
     */
    private fun getPoiCategory(mapPoi: MapPoi): MapCategory? {
        var currentCategory: MapCategory? = null
        for (temp in mapCategories) {
            if (mapPoi.multiCategories.size > 0) {
                val categoryId = mapPoi.multiCategories[0]?.id.orEmpty()
                if (categoryId.equals(temp.categoryId, true)) {
                    currentCategory = temp
                    break
                }
            }
        }
        return currentCategory
    }

    //Utilities
    interface OnDataSetChange {
        fun onUpdateLocations(showBackMap: Boolean)
    }

    /**
     * Both getSavedFilters and saveFilters use this private preferences file and the key
     * "selected_filter_items".
     */
    private const val EM_KIT_PREFERENCES = "emkit_info"

    @JvmStatic
    fun getSavedFilters(context: Context): MutableList<String> {
        val sharedPreferences = context.getSharedPreferences(EM_KIT_PREFERENCES, Context.MODE_PRIVATE)
        val filtersJson = sharedPreferences.getString("selected_filter_items", "")

        var list: MutableList<String>
        try {
            list = mutableListOf()
            if (filtersJson?.isNotEmpty() == true) {
                val jsonArray = JSONArray(filtersJson)
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
            }
        } catch (e: JSONException) {
            list = mutableListOf()
        }

        return list
    }

    @JvmStatic
    fun saveFilters(context: Context, filters: List<String>) {
        context.getSharedPreferences(EM_KIT_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("selected_filter_items", JSONArray(filters).toString()).apply()
    }

    @JvmStatic
    fun getCategoriesText(categories: List<MapPoiMultiCategories>): String {
        val sb = StringBuilder()
        if(categories.isNotEmpty()) {
            sb.append(categories[0].name)
            if (categories.size > 1) {
                for (i in 1 until categories.size) {
                    sb.append(", ").append(categories[i].name)
                }
            }
            return sb.toString()
        }
        return ""
    }

    //PoiActionClick
    @SuppressLint("QueryPermissionsNeeded")
    @JvmStatic
    fun handleMapActions(context: Context, mapPoi: MapPoi, mapPoiAction: MapPoiAction) {
        // Prefix for the app's own URL scheme, used by the two weburl actions below.
        val emp2Key = "emkit" + context.getString(R.string.emkitAPIKey)
        val intent: Intent? = when (mapPoiAction.type) {
            "POI_CALL" -> {
                // The dialer gets the E.164 number if there is one, then the plain number, and
                // otherwise an empty tel: URI.
                val callIntent = Intent(Intent.ACTION_DIAL)
                val e164Phone = mapPoi.phoneInfo.e164FormatNumber
                if (!e164Phone.isNullOrEmpty()) {
                    callIntent.data = Uri.parse("tel:${mapPoi.phoneInfo.e164FormatNumber}")
                } else {
                    val phone = mapPoi.phoneInfo.phoneNumber
                    if (!phone.isNullOrEmpty()) {
                        callIntent.data = Uri.parse("tel:${mapPoi.phoneInfo.phoneNumber}")
                    } else {
                        callIntent.data = Uri.parse("tel:")
                    }
                }
                callIntent
            }
            "POI_LOCATE_ON_MAP" -> {
                // Focuses the map on this POI and logs the navigation. It then tells the listener
                // to redraw, passing true.
                focusOnPoi = mapPoi
                logEvent(context, "Navigate", "Map", mapPoi.title)
                dataChangeListener.onUpdateLocations(true)
                null
            }
            "POI_WEBSITE" -> {
                val weburl = "$emp2Key://weburl?url=${mapPoi.websiteUrl}"
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(weburl)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "POI_OUTDOOR_DIRECTIONS" -> {
                // The address query is used unless the address is missing, in which case
                // coordinates are used. This navigation app is used only if its package is
                // installed. Otherwise a google.navigation intent with the coordinates is used.
                var uri = Uri.parse("waze://?q=${mapPoi.address}&navigate=yes")
                if (mapPoi.address.isNullOrEmpty())
                    uri = Uri.parse("waze://?ll=${mapPoi.latitude},${mapPoi.longitude}&navigate=yes")
                val packageInstalled = AndroidUtils.isPackageInstalled("com.waze")
                if (packageInstalled)
                    Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
                else {
                    val googleMapUrl = "google.navigation:q=${mapPoi.latitude},${mapPoi.longitude}"
                    Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(googleMapUrl) }
                }
            }
            "POI_CUSTOM_WEBLINK" -> {
                // The same app-scheme wrapping as POI_WEBSITE, but it takes the URL from the
                // action instead of the POI.
                val weburl = "$emp2Key://weburl?url=${mapPoiAction.customUrl}"
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(weburl)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "POI_CUSTOM_DEEPLINK" -> {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(mapPoiAction.customUrl)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "POI_VZ_DIRECTIONS" -> {
                // This builds the same intents as POI_OUTDOOR_DIRECTIONS.
                val uri: Uri = if (!mapPoi.address.isNullOrEmpty()) Uri.parse("waze://?q=${mapPoi.address}&navigate=yes")
                else Uri.parse("waze://?ll=${mapPoi.latitude},${mapPoi.longitude}&navigate=yes")
                val packageInstalled = AndroidUtils.isPackageInstalled("com.waze")
                if (packageInstalled)
                    Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
                else {
                    val googleMapUrl = "google.navigation:q=${mapPoi.latitude},${mapPoi.longitude}"
                    Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(googleMapUrl) }
                }
            }
            else -> null
        }
        if (intent != null) {
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                ex.toString()
            }
        }
    }

    @JvmStatic
    fun logEvent(context: Context?, eventType: String, category: String, eventValue: String?) {
        val logEvent = LogEvent()
        // The user id is read only when a context is given. Otherwise it stays null.
        logEvent.emp2UserId = context?.let { InitV2Utility.getInstance(context).emp2UserId }
        logEvent.eventCategory = category
        logEvent.eventType = eventType
        logEvent.eventValue = eventValue
        logEvent.screenReference = ""
        logEvent.sessionId = ""
        VzAnalyticsManager.logEventFwk(logEvent)
    }

    @JvmStatic
    fun logScreen(context: Context?, screenName: String?) {
        // The context is cast to Activity before the screen is logged.
        VzAnalyticsManager.logScreenFwk(context as Activity, screenName)
    }

}
