/* Stand-in for the path SDK (com.venuetize.pathsdk), outside code: the members this project calls. The SDK is set up
 * from the venue's navigation data (JSON) and turns an overlay into a ground overlay: it fetches the overlay's image
 * and places it between the overlay's corners, answering on the main thread. */
package com.venuetize.pathsdk

import android.content.Context
import android.graphics.BitmapFactory
import com.alnovex.initv2.core.SdkHttp
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.venuetize.pathsdk.models.Overlay
import java.net.URL
import org.json.JSONObject

class PathSDKConfig private constructor(val navigationData: JSONObject) {

    class Builder {
        private var json = JSONObject()

        fun loadFromJson(json: String): Builder = apply { this.json = JSONObject(json) }

        fun build() = PathSDKConfig(json)
    }
}

class PathManager internal constructor(val config: PathSDKConfig) {
    /** done(null) when the image can't be had. */
    fun overlay(context: Context, overlay: Overlay, done: (GroundOverlayOptions?) -> Unit) {
        Thread {
            val image = runCatching { URL(overlay.image).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            val options = image?.let {
                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(it))
                    .positionFromBounds(LatLngBounds(overlay.southWest, overlay.northEast))
            }
            SdkHttp.onMain { done(options) }
        }.start()
    }
}

object PathSDK {
    @JvmStatic
    fun getInstance(context: Context, config: PathSDKConfig, ready: (PathManager) -> Unit) {
        SdkHttp.onMain { ready(PathManager(config)) }
    }
}
