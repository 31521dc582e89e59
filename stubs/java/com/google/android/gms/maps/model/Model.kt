/* Stand-in for Google Play services' map models (com.google.android.gms.maps.model), outside code: the served
 * play-services-maps needs Google Play services to hand out a map, which a run here has not (see MapView.kt).
 * Only the members this project calls, plus what MapView needs to draw them. */
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Values are kept as given, unlike the real LatLng, which clamps latitude to -90..90 and wraps
 * longitude into -180..180.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {

    /**
     * Neither contains nor the Builder below handles bounds that cross the 180th meridian, which
     * the real LatLngBounds does.
     */
    fun contains(point: LatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude && point.longitude in southwest.longitude..northeast.longitude

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points.add(point) }

        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }
}

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MarkerOptions {
    internal var position = LatLng(0.0, 0.0)
    internal var title: String? = null
    internal var snippet: String? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f
    internal var icon: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun snippet(snippet: String?) = apply { this.snippet = snippet }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
}

/** A marker is drawn by MapView as an image at its position. */
class Marker internal constructor(internal val options: MarkerOptions, internal val view: ImageView) {
    val position: LatLng get() = options.position
    val title: String? get() = options.title

    fun setIcon(descriptor: BitmapDescriptor?) {
        options.icon = descriptor
        view.setImageBitmap(descriptor?.bitmap)
    }
}

class GroundOverlayOptions {
    internal var image: BitmapDescriptor? = null
    internal var bounds: LatLngBounds? = null

    fun image(descriptor: BitmapDescriptor) = apply { image = descriptor }
    fun positionFromBounds(bounds: LatLngBounds) = apply { this.bounds = bounds }
}

class GroundOverlay internal constructor(internal val options: GroundOverlayOptions, internal val view: ImageView)

class PolygonOptions {
    internal val points = mutableListOf<LatLng>()
    internal var zIndex = 0f
    internal var strokeWidth = 10f
    internal var fillColor = 0

    fun add(vararg points: LatLng) = apply { this.points.addAll(points) }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
    fun strokeWidth(width: Float) = apply { strokeWidth = width }
    fun fillColor(color: Int) = apply { fillColor = color }
}

class Polygon internal constructor(internal val options: PolygonOptions)
