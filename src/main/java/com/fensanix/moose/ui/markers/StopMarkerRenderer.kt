/*
 * Picks and applies the icon for a stop marker on a Google Map. renderMarker works out the bearing
 * and a drawable resource, and caches a BitmapDescriptor for it on a background dispatcher. It
 * then sets the icon on the main dispatcher. Two shared maps carry state between calls:
 * descriptors keyed by resource id, and the resource last applied to each marker id, so repeat
 * calls skip setIcon when nothing changed.
 */
package com.fensanix.moose.ui.markers

import android.util.LruCache
import androidx.annotation.DrawableRes
import com.fensanix.api.features.network.stops.Bearing
import com.fensanix.api.features.network.stops.Bearing.*
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.models.MapInfo
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.FeatureScope
import com.fensanix.moose.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * One instance per feature scope, so both maps below are shared by every marker rendered in that
 * scope.
 */
@FeatureScope
class StopMarkerRenderer @Inject constructor() {

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Holds at most 10 descriptors, counted by entry since sizeOf is not overridden; keys are
     * drawable resource ids.
     */
    val imageCache: LruCache<Int, BitmapDescriptor> = LruCache(10)
    /**
     * Resource id last applied to each marker, keyed by Marker.id; renderMarker touches it only on
     * the main dispatcher.
     */
    val markerRes: HashMap<String, Int> = HashMap()

    suspend fun renderMarker(marker: Marker, info: MapInfo<Stop>) {
        val stop = info.item ?: return
        val iconRes: Int = withContext(dispatcher) {
            ensureActive()
            // An explicit item bearing wins; otherwise the stop's bearing is made relative to the
            // map's rotation.
            val b: Bearing = info.itemBearing ?: normaliseBearing(stop.bearing, info.bearing)
            val drawable: Int = stopBackgroundDrawable(b, stop.stopType, info.selected, info.favourite)

            // isNew swaps any cached descriptor for a freshly created one, even when this resource
            // is already cached.
            if (imageCache[drawable] == null || info.isNew) {
                imageCache.put(drawable, BitmapDescriptorFactory.fromResource(drawable))
            }
            drawable
        }

        withContext(DispatcherDelegate.main) {
            // A null tag or a cancelled coroutine skips the update; otherwise the icon is set only
            // when the resource differs from the one recorded for this marker.
            if (marker.tag != null && isActive) {
                val oldRes = markerRes[marker.id] ?: -1
                if (oldRes != iconRes || oldRes == -1) {
                    // Other calls can evict this entry from the 10 slots after the background
                    // step, so a missing descriptor is rebuilt and cached again.
                    marker.setIcon(imageCache[iconRes] ?: BitmapDescriptorFactory.fromResource(iconRes).also { imageCache.put(iconRes, it) })
                    markerRes[marker.id] = iconRes
                }
            }
        }
    }

    // Rotates the stop's bearing so it is relative to the map's current bearing
    private fun normaliseBearing(stopBearing: Bearing, mapBearing: Float): Bearing {
        return if (stopBearing == Bearing.NotSet) stopBearing else {
            // Adding 360 - mapBearing subtracts the map rotation; e.g. a degree of 90 on a map
            // rotated 45 gives 90 + 315 = 405, which the loop reduces to 45.
            var new = (stopBearing.degree + (360 - mapBearing))
            while (new >= 360) new -= 360
            Bearing.getBearing(new)
        }
    }


    /**
     * Favourite beats stop type, and selected picks green over blue. NotSet gives the undirected
     * image, and stop types other than tram or bus get a plain marker whatever the bearing. No
     * when has an else branch, so a new Bearing constant must be added to all three.
     */
    @DrawableRes
    private fun stopBackgroundDrawable(
        bearing: Bearing,
        stopType: String = "bus",
        selected: Boolean = false,
        favourite: Boolean = false
    ): Int =
        if (favourite) {
            when (bearing) {
                N -> if (selected) R.drawable.star_green_n else R.drawable.star_blue_n
                NE -> if (selected) R.drawable.star_green_ne else R.drawable.star_blue_ne
                E -> if (selected) R.drawable.star_green_e else R.drawable.star_blue_e
                SE -> if (selected) R.drawable.star_green_se else R.drawable.star_blue_se
                S -> if (selected) R.drawable.star_green_s else R.drawable.star_blue_s
                SW -> if (selected) R.drawable.star_green_sw else R.drawable.star_blue_sw
                W -> if (selected) R.drawable.star_green_w else R.drawable.star_blue_w
                NW -> if (selected) R.drawable.star_green_nw else R.drawable.star_blue_nw
                NotSet -> if (selected) R.drawable.star_green else R.drawable.star_blue
            }
        } else if (stopType == "tram") {
            when (bearing) {
                N -> if (selected) R.drawable.tram_green_n else R.drawable.tram_blue_n
                NE -> if (selected) R.drawable.tram_green_ne else R.drawable.tram_blue_ne
                E -> if (selected) R.drawable.tram_green_e else R.drawable.tram_blue_e
                SE -> if (selected) R.drawable.tram_green_se else R.drawable.tram_blue_se
                S -> if (selected) R.drawable.tram_green_s else R.drawable.tram_blue_s
                SW -> if (selected) R.drawable.tram_green_sw else R.drawable.tram_blue_sw
                W -> if (selected) R.drawable.tram_green_w else R.drawable.tram_blue_w
                NW -> if (selected) R.drawable.tram_green_nw else R.drawable.tram_blue_nw
                NotSet -> if (selected) R.drawable.tram_green else R.drawable.tram_blue
            }
        } else if (stopType == "bus") {
            when (bearing) {
                N -> if (selected) R.drawable.bus_green_n else R.drawable.bus_blue_n
                NE -> if (selected) R.drawable.bus_green_ne else R.drawable.bus_blue_ne
                E -> if (selected) R.drawable.bus_green_e else R.drawable.bus_blue_e
                SE -> if (selected) R.drawable.bus_green_se else R.drawable.bus_blue_se
                S -> if (selected) R.drawable.bus_green_s else R.drawable.bus_blue_s
                SW -> if (selected) R.drawable.bus_green_sw else R.drawable.bus_blue_sw
                W -> if (selected) R.drawable.bus_green_w else R.drawable.bus_blue_w
                NW -> if (selected) R.drawable.bus_green_nw else R.drawable.bus_blue_nw
                NotSet -> if (selected) R.drawable.bus_green else R.drawable.bus_blue
            }
        } else {
            if (selected) R.drawable.marker_green else R.drawable.marker_blue
        }
}
