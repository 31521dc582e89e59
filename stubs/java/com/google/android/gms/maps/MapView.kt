/* Stand-in for Google Play services' MapView and GoogleMap (com.google.android.gms.maps), outside code: the served
 * play-services-maps asks Google Play services for its map, and a run here has none, so its MapView only shows a
 * "needs Google Play services" notice and never hands out a map. This one is a plain renderer: no tiles; it draws
 * polygons, ground overlays and markers (as images, tapped like the real ones) at their places in a Web Mercator
 * projection around the camera, with the camera moves, zoom preferences and listeners that the project calls. */
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val map = GoogleMap(this)

    init {
        setWillNotDraw(false)
        // A tap anywhere on this stub reports the camera target, unlike the real map, which
        // reports the tapped point.
        setOnClickListener { map.mapClickListener?.onMapClick(map.cameraPosition.target) }
    }

    /** Handed out once the view is attached, as the real map arrives asynchronously. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        post { callback.onMapReady(map) }
    }

    /**
     * These lifecycle calls do nothing in this stub, unlike the real MapView, which needs each one
     * forwarded from its host to create, run and release its map.
     */
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onLowMemory() {}

    override fun onDraw(canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (polygon in map.polygons.sortedBy { it.options.zIndex }) {
            val path = Path()
            polygon.options.points.map { map.toScreen(it) }.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
            paint.color = polygon.options.fillColor
            // Polygons are only filled here and their stroke width is never used, unlike the real
            // map, which also draws an outline.
            canvas.drawPath(path, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when (val item = child.tag) {
                is Marker -> {
                    val p = map.toScreen(item.position)
                    val x = (p.x - item.options.anchorU * child.measuredWidth).toInt()
                    val y = (p.y - item.options.anchorV * child.measuredHeight).toInt()
                    child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
                }
                is GroundOverlay -> {
                    val bounds = item.options.bounds ?: continue
                    val sw = map.toScreen(bounds.southwest)
                    val ne = map.toScreen(bounds.northeast)
                    child.measure(MeasureSpec.makeMeasureSpec((ne.x - sw.x).toInt(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((sw.y - ne.y).toInt(), MeasureSpec.EXACTLY))
                    child.layout(sw.x.toInt(), ne.y.toInt(), ne.x.toInt(), sw.y.toInt())
                }
                else -> child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            }
        }
    }

    internal fun addItemView(underMarkers: Boolean): ImageView {
        val view = ImageView(context)
        addView(view, if (underMarkers) 0 else childCount, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        return view
    }
}

class UiSettings {
    var isRotateGesturesEnabled = true
    var isMyLocationButtonEnabled = true
    var isMapToolbarEnabled = true
}

class CameraUpdate internal constructor(internal val position: (GoogleMap) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }

    /** The zoom at which bounds fit a width x height area, less padding, centred on the bounds. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = CameraUpdate { map ->
        val sw = GoogleMap.world(bounds.southwest)
        val ne = GoogleMap.world(bounds.northeast)
        val density = map.view.resources.displayMetrics.density
        val zoom = log2(min((width - 2 * padding) / ((ne.x - sw.x) * density), (height - 2 * padding) / ((sw.y - ne.y) * density)))
        // no room (a size of 0) gives the farthest zoom
        CameraPosition(GoogleMap.unworld(PointF((sw.x + ne.x) / 2, (sw.y + ne.y) / 2)), if (zoom.isNaN()) 2f else zoom.coerceIn(2f, 21f))
    }
}

class GoogleMap internal constructor(internal val view: MapView) {

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    val uiSettings = UiSettings()
    /**
     * isMyLocationEnabled, mapType and uiSettings are only stored here. The real map changes what
     * it shows and throws a SecurityException when location is enabled without a location
     * permission.
     */
    var isMyLocationEnabled = false
    var mapType = MAP_TYPE_NORMAL
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    internal var mapClickListener: OnMapClickListener? = null
    private var markerClickListener: OnMarkerClickListener? = null
    private var cameraMoveListener: OnCameraMoveListener? = null
    private var minZoom = 2f
    private var maxZoom = 21f
    private var targetBounds: LatLngBounds? = null
    internal val polygons = mutableListOf<Polygon>()

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) {
        cameraMoveListener = listener
    }

    fun setMinZoomPreference(zoom: Float) {
        minZoom = zoom
    }

    fun resetMinMaxZoomPreference() {
        minZoom = 2f
        maxZoom = 21f
    }

    fun setLatLngBoundsForCameraTarget(bounds: LatLngBounds?) {
        targetBounds = bounds
    }

    fun moveCamera(update: CameraUpdate) {
        val position = update.position(this)
        val target = targetBounds?.let { b ->
            LatLng(position.target.latitude.coerceIn(b.southwest.latitude, b.northeast.latitude),
                position.target.longitude.coerceIn(b.southwest.longitude, b.northeast.longitude))
        } ?: position.target
        cameraPosition = CameraPosition(target, position.zoom.coerceIn(minZoom, maxZoom))
        cameraMoveListener?.onCameraMove()
        view.requestLayout()
        view.invalidate()
    }

    fun clear() {
        polygons.clear()
        view.removeAllViews()
        view.invalidate()
    }

    fun addMarker(options: MarkerOptions): Marker {
        val markerView = view.addItemView(false)
        val marker = Marker(options, markerView)
        markerView.tag = marker
        markerView.contentDescription = options.title
        // The listener's return value is ignored and no info window is shown. Given false, the
        // real map centres the camera on the marker and opens its info window.
        markerView.setOnClickListener { markerClickListener?.onMarkerClick(marker) }
        // A null icon leaves the marker's image empty in this stub, unlike the real map, which
        // shows its default marker.
        marker.setIcon(options.icon)
        return marker
    }

    fun addGroundOverlay(options: GroundOverlayOptions): GroundOverlay {
        val overlayView = view.addItemView(true)
        overlayView.scaleType = ImageView.ScaleType.FIT_XY
        overlayView.setImageBitmap(options.image?.bitmap)
        return GroundOverlay(options, overlayView).also { overlayView.tag = it }
    }

    fun addPolygon(options: PolygonOptions): Polygon {
        view.invalidate()
        return Polygon(options).also { polygons.add(it) }
    }

    /** A point's place in the view, in pixels. */
    internal fun toScreen(point: LatLng): PointF {
        val scale = view.resources.displayMetrics.density * Math.pow(2.0, cameraPosition.zoom.toDouble()).toFloat()
        val p = world(point)
        val c = world(cameraPosition.target)
        return PointF(view.width / 2f + (p.x - c.x) * scale, view.height / 2f + (p.y - c.y) * scale)
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4

        /** Web Mercator: the world is 256 x 256 units at zoom 0. */
        internal fun world(point: LatLng): PointF {
            val sin = Math.sin(Math.toRadians(point.latitude))
            return PointF(((point.longitude + 180) / 360 * 256).toFloat(),
                ((0.5 - ln((1 + sin) / (1 - sin)) / (4 * PI)) * 256).toFloat())
        }

        internal fun unworld(p: PointF): LatLng {
            val n = PI - 2 * PI * p.y / 256
            return LatLng(Math.toDegrees(atan(0.5 * (exp(n) - exp(-n)))), p.x / 256.0 * 360 - 180)
        }
    }
}
