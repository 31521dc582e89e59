/*
 * Wraps a Google MapView in a frame layout that shows points of interest as markers, plus ground
 * overlays and a background polygon, with camera placement and content supplied by MapsCoordinator
 * and VzMapsConfig. The host must forward its lifecycle calls to the matching methods here, and
 * must set the data provider and action listener before the map becomes ready, because the ready
 * callback and marker clicks use them. Once the map is ready it is configured and the provider is
 * asked to load data. After that, show and the center button place the camera and redraw the
 * title, markers and overlays. Marker icons are downloaded on background threads and applied
 * through a main-looper handler, and markersMap links each marker back to its POI for clicks and
 * selection highlighting.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.Manifest.permission
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment.MapDataProvider
import com.alnovex.mapsmanager.fragments.VzMapFragment.OnMapActionSelected
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.venuetize.pathsdk.PathManager
import com.venuetize.pathsdk.PathSDK
import com.venuetize.pathsdk.PathSDKConfig
import com.venuetize.pathsdk.models.Overlay
import com.venuetize.utils.android.AndroidPermissions
import com.venuetize.utils.android.LocationListener
import com.venuetize.utils.views.BackPressable
import java.net.URL

class VzMapOutdoor : FrameLayout, BackPressable {

    companion object {
        /**
         * Zoom used whenever the camera centers on a single coordinate; bounds fits compute their
         * own zoom instead.
         */
        private const val DEFAULT_ZOOM = 16.5f
    }

    private var mapView: MapView? = null
    private var mapDataProvider: MapDataProvider? = null
    /**
     * Prefix of every marker key ("location:poiId"), so selection matching depends on the value
     * last passed to show.
     */
    private var currentLocationId: String? = null
    private var mapLocationTitle: TextView? = null
    private var myLocationButton: Button? = null
    private var googleMap: GoogleMap? = null
    private var pathManager: PathManager? = null
    /**
     * Key of the currently highlighted marker in the same "location:poiId" form, or null; reset
     * whenever the markers are rebuilt.
     */
    private var selectedMarkerId: String? = null
    /**
     * Width and height are cached, and they are re-read from the view on each bounds move while
     * either is still 0.
     */
    private var mapViewWidth: Int = 0
    private var mapViewHeight: Int = 0
    /**
     * Zoom recorded after a bounds fit; 0 means unset, and then the camera-move listener never
     * imposes a limit.
     */
    private var minZoom: Float = 0f

    /**
     * Reverse lookup from marker to POI, used by the click listener and by selection highlighting;
     * emptied with every marker rebuild.
     */
    private val markersMap: MutableMap<Marker, MapPoi> = HashMap()
    /**
     * The added ground overlays and the options they were built from; both lists are emptied at
     * the start of drawOverlays.
     */
    private val overlay: MutableList<GroundOverlay> = mutableListOf()
    private val groundOverlay: MutableList<GroundOverlayOptions> = mutableListOf()

    /**
     * Lets download threads hand bitmap and marker work back to the main thread, in posting order.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private lateinit var actionListener: OnMapActionSelected

    /**
     * Runs once the MapView delivers its map; everything that touches googleMap before this point
     * is a no-op through the null-safe calls.
     */
    private val mapReadyCallback = OnMapReadyCallback { map ->
        googleMap = map
        setMapType()
        googleMap?.uiSettings?.isRotateGesturesEnabled = VzMapsConfig.isMapRotationEnabled
        // The blue-dot layer is enabled only if fine location is already granted; the built-in
        // button is hidden because the layout has its own.
        googleMap?.isMyLocationEnabled = AndroidPermissions.hasAccessTo(permission.ACCESS_FINE_LOCATION)
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        googleMap?.setOnMapClickListener {
            // A tap on empty map reports no POI to the listener.
            actionListener.onShowPoiInfo(null)
        }
        googleMap?.setOnMarkerClickListener(markerClickListener)
        // Example: the bounds fit gave minZoom 15.2; when the user pinches out to 14.8, the
        // listener sets 15.2 as the minimum zoom preference, so further zoom-out stops there.
        if (VzMapsConfig.isZoomOutLimited) {
            googleMap?.setOnCameraMoveListener {
                val currentZoom = googleMap?.cameraPosition?.zoom ?: 0f
                if (minZoom > 0 && currentZoom < minZoom) {
                    googleMap?.setMinZoomPreference(minZoom)
                }
            }
        }
        // Data loading is requested only here, so the markers and overlays it triggers have a map
        // to draw on.
        mapDataProvider?.loadMapData()
    }

    /**
     * Centers on the user at DEFAULT_ZOOM; a failed lookup leaves the camera where it is.
     */
    private val onMyLocationListener = OnClickListener {
        mapDataProvider?.getCurrentUserLocation(object : LocationListener {
            override fun onSuccess(response: Location) {
                moveCameraTo(response)
            }

            override fun onFailure(errorMessage: String?) {
            }
        })
    }

    /**
     * An unknown marker yields a null POI. Returning true consumes the click, so the map's default
     * info window and recentering do not happen.
     */
    private val markerClickListener = GoogleMap.OnMarkerClickListener { marker ->
        actionListener.onShowPoiInfo(markersMap[marker])
        showPoiInfoView(markersMap[marker])
        true
    }

    /**
     * Every constructor inflates the same layout through init.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        FrameLayout.inflate(context, R.layout.map_outdoor_layout, this)
        mapView = findViewById(R.id.outdoor_map_view)
        mapLocationTitle = findViewById(R.id.map_location_title)
        myLocationButton = findViewById(R.id.map_my_location_button)
        myLocationButton?.setOnClickListener(onMyLocationListener)
        // The center button re-runs the same camera placement and redraw as show.
        findViewById<View>(R.id.map_center_button).setOnClickListener { displayDetails() }
    }

    /**
     * Must be called from the host's onCreate so that the MapView can start before the map is
     * requested asynchronously.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        mapView?.onCreate(savedInstanceState)
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        mapView?.getMapAsync(mapReadyCallback)
        // On every drag the camera target is re-clamped to the coordinator bounds; returning false
        // lets the map still handle the gesture.
        mapView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                googleMap?.setLatLngBoundsForCameraTarget(MapsCoordinator.getBounds())
            }
            false
        }
        googleMap?.clear();
    }

    fun setMapDataProvider(provider: MapDataProvider) {
        this.mapDataProvider = provider
    }

    fun setMapActionListener(actionListener: OnMapActionSelected) {
        this.actionListener = actionListener
    }

    /**
     * Reports the back press as handled while visible, but does not hide the view itself.
     */
    override fun onBackPress(): Boolean {
        return (visibility == View.VISIBLE)
    }

    /**
     * Stores the location id used in marker keys before the redraw that builds the markers.
     */
    fun show(currentLocationId: String?) {
        this.currentLocationId = currentLocationId
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        displayDetails()

        // With the zoom-out limit on, the my-location button stays visible only when the user is
        // inside the boundary, and it is hidden when the location cannot be obtained.
        if (VzMapsConfig.isZoomOutLimited) {
            mapDataProvider?.getCurrentUserLocation(
                object : LocationListener {
                    override fun onSuccess(response: Location) {
                        myLocationButton?.visibility =
                            if (MapsCoordinator.isLocationInsideBoundary(response)) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }

                    override fun onFailure(errorMessage: String?) {
                        myLocationButton?.visibility = View.GONE
                    }

                })
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
    }

    fun onStart() {
        mapView?.onStart()
    }

    fun onResume() {
        mapView?.onResume()
    }

    private fun setMapType() {
        when (VzMapsConfig.getMapType()) {
            VzMapsConfig.MapType.NONE -> googleMap?.mapType = GoogleMap.MAP_TYPE_NONE
            VzMapsConfig.MapType.NORMAL -> googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            VzMapsConfig.MapType.SATELLITE -> googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            VzMapsConfig.MapType.TERRAIN -> googleMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
            VzMapsConfig.MapType.HYBRID -> googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
    }

    /**
     * A null or empty string leaves navigation overlays unset.
     */
    fun setNavigationData(data: String?) {
        setupPathsSDK(data)
    }

    fun hidePoiInfo() {
        showPoiInfoView(null)
    }

    /**
     * Camera choice: a focused POI at DEFAULT_ZOOM first, then the coordinator bounds, then its
     * center location.
     */
    private fun displayDetails() {
        if (MapsCoordinator.isItFocusOnPoi()) {
            val focus = MapsCoordinator.getFocusOn()
            // 500.0 lies outside both valid latitude and longitude ranges and marks a missing
            // focus or coordinate; in that case the camera does not move.
            val lat = focus?.latitude?.toDouble() ?: 500.0
            val lng = focus?.longitude?.toDouble() ?: 500.0
            if (lat != 500.0 && lng != 500.0) {
                moveCameraTo(lat, lng)
            }
        } else {
            val bounds = MapsCoordinator.getBounds();
            if (bounds != null) {
                moveCameraTo(bounds)
                // The zoom the map reports right after the fit becomes the lower limit enforced by
                // the camera-move listener.
                minZoom = googleMap?.cameraPosition?.zoom ?: 0f
            } else {
                // A null center location is ignored by the Location overload.
                moveCameraTo(MapsCoordinator.getCenterLocation())
            }
        }
        // Overlays are drawn after the markers because displayPoiMarkers clears the whole map,
        // overlays and polygons included.
        displayLevelName()
        displayPoiMarkers()
        drawOverlays()
    }

    private fun displayLevelName() {
        mapLocationTitle?.text = MapsCoordinator.getLevelName()
    }

    private fun displayPoiMarkers() {
        selectedMarkerId = null
        googleMap?.clear()
        markersMap.clear()
        val poiList = MapsCoordinator.getFilteredPoiList()
        // Icons are fetched off the main thread, and each marker is added back on the main thread.
        // The catch sits inside the loop, so one failing icon skips only its own marker.
        Thread {
            for (item in poiList) {
                try {
                    // The position is built before the download, so a malformed coordinate skips
                    // the item through the catch.
                    val point = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
                    val url = URL(MapsCoordinator.getCategoryMapIcon(item));
                    val connection = url.openConnection()
                    val input = connection.inputStream
                    // A stream that does not decode skips this POI without adding a marker.
                    val icon = BitmapFactory.decodeStream(input) ?: continue
                    mainHandler.post {
                        // Scales the icon to fit a 100x100 box while keeping its aspect ratio; for
                        // example, a 200x100 icon becomes 100x50.
                        val target = RectF(0F, 0F, 100F, 100F)
                        val src = RectF(0F, 0F, icon.width.toFloat(), icon.height.toFloat())
                        val matrix = Matrix()
                        matrix.setRectToRect(src, target, Matrix.ScaleToFit.CENTER)
                        val newSelectedIcon = Bitmap.createBitmap(
                            icon,
                            0,
                            0,
                            icon.width,
                            icon.height,
                            matrix,
                            true
                        )
                        val marker =
                            googleMap?.addMarker(
                                MarkerOptions().position(point).title(item.description)
                                    .snippet(item.subText)
                                    .title(item.title)
                                    .anchor(0.2f, 0.9f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(newSelectedIcon))
                            );
                        if (marker != null) {
                            markersMap[marker] = item
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Posted after every marker post from this thread, so it runs once all the markers are
            // on the map and the focused POI's marker can be found.
            mainHandler.post {
                if (MapsCoordinator.isItFocusOnPoi()) {
                    actionListener.onShowPoiInfo(MapsCoordinator.getFocusOn())
                    showPoiInfoView(MapsCoordinator.getFocusOn())
                    // Clearing the focus stops later redraws from re-centering on and re-selecting
                    // the same POI.
                    MapsCoordinator.removePoiFocus()
                }
                // Removes any minimum zoom set by the camera-move listener, so it can be set again
                // on the next zoom-out below minZoom.
                googleMap?.resetMinMaxZoomPreference()
            }
        }.start();
    }

    /**
     * drawOverlay does nothing while pathManager is null, so overlays are redrawn once the SDK
     * hands back its manager.
     */
    private fun setupPathsSDK(pathsSdk: String?) {
        if (!pathsSdk.isNullOrEmpty()) {
            val builder = PathSDKConfig.Builder()
            builder.loadFromJson(pathsSdk)
            PathSDK.getInstance(context, builder.build()) {
                pathManager = it
                drawOverlays()
            }
        }
    }

    /**
     * Example: with "A:7" selected, tapping POI 9 restores marker 7's normal icon, gives marker 9
     * the selected icon and stores "A:9". A null POI only restores the old icon and stores null.
     */
    private fun showPoiInfoView(poi: MapPoi?) {
        mainHandler.post {
            val newMarkerId = "${currentLocationId}:${poi?.id}"
            // Keys are compared ignoring case; reselecting the same POI changes nothing.
            if (!newMarkerId.equals(selectedMarkerId, true)) {
                // Stays null unless a marker for the new POI is found
                var newSelectedId: String? = null
                for (item in markersMap.iterator()) {
                    val markerId = currentLocationId + ":" + item.value.id
                    if (markerId.equals(selectedMarkerId, true)) {
                        updateMarkerIcon(item.key, item.value)
                    }
                    if (poi != null && markerId.equals(newMarkerId, true)) {
                        newSelectedId = currentLocationId + ":" + item.value.id
                        updateMarkerIcon(item.key, item.value, true)
                    }
                }
                selectedMarkerId = newSelectedId
            }
        }
    }

    /**
     * Fetches the normal or selected category icon on its own thread, scales it like the marker
     * icons, and swaps it in on the main thread; any failure leaves the current icon in place.
     */
    private fun updateMarkerIcon(
        marker: Marker,
        item: MapPoi,
        isSelected: Boolean = false
    ) {
        Thread {
            try {
                val url: URL = if (isSelected) {
                    URL(MapsCoordinator.getCategorySelectedMapIcon(item))
                } else {
                    URL(MapsCoordinator.getCategoryMapIcon(item))
                }
                val connection = url.openConnection()
                val input = connection.inputStream
                val icon = BitmapFactory.decodeStream(input) ?: return@Thread
                mainHandler.post {
                    val target = RectF(0F, 0F, 100F, 100F)
                    val src = RectF(0F, 0F, icon.width.toFloat(), icon.height.toFloat())
                    val matrix = Matrix()
                    matrix.setRectToRect(src, target, Matrix.ScaleToFit.CENTER)
                    val newSelectedIcon = Bitmap.createBitmap(
                        icon,
                        0,
                        0,
                        icon.width,
                        icon.height,
                        matrix,
                        true
                    )
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(newSelectedIcon))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }.start();
    }

    private fun moveCameraTo(location: Location?) {
        if (location != null) {
            moveCameraTo(location.latitude, location.longitude)
        }
    }

    private fun moveCameraTo(bounds: LatLngBounds) {
        // The explicit width and height let newLatLngBounds run before the map has been laid out;
        // padding is 0.
        if (mapViewWidth == 0 || mapViewHeight == 0) {
            mapViewWidth = mapView?.measuredWidth ?: 0
            mapViewHeight = mapView?.measuredHeight ?: 0
        }
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds, mapViewWidth, mapViewHeight, 0
            )
        )
    }

    private fun moveCameraTo(latitude: Double, longitude: Double) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latitude,
                    longitude
                ), DEFAULT_ZOOM
            )
        )
    }

    /**
     * Each listed overlay is rendered asynchronously by the path manager, while the background
     * polygon is added at once.
     */
    private fun drawOverlays() {
        overlay.clear()
        groundOverlay.clear()
        val overlaysToShow = MapsCoordinator.getOverlaysToShow()
        for (item in overlaysToShow) {
            drawOverlay(item)
        }
        val bgPolygon = MapsCoordinator.getBackgroundColoredPolygon(context)
        if (bgPolygon != null) {
            googleMap?.addPolygon(bgPolygon)
        }
    }

    private fun drawOverlay(overlayObject: Overlay) {
        pathManager?.overlay(context, overlayObject) {
            // A null result or a missing map adds nothing; otherwise both lists grow and, with the
            // zoom-out limit on, the camera target is clamped to the bounds again.
            if (googleMap != null && it != null) {
                groundOverlay.add(it)
                val overlay = googleMap?.addGroundOverlay(it)
                if (overlay != null) {
                    this.overlay.add(overlay)
                }
                if (VzMapsConfig.isZoomOutLimited) {
                    googleMap?.setLatLngBoundsForCameraTarget(MapsCoordinator.getBounds())
                }
            }
        }
    }

    /**
     * Hides the view without touching the map or its contents.
     */
    fun close() {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }

    /**
     * Like onStart, onResume and the methods after this one, it forwards the host lifecycle to the
     * MapView, which needs these calls to manage its rendering and resources.
     */
    fun onPause() {
        mapView?.onPause()
    }

    fun onStop() {
        mapView?.onStop()
    }

    fun onDestroy() {
        mapView?.onDestroy()
    }

    fun onLowMemory() {
        mapView?.onLowMemory()
    }
}
