/*
 * Builds and applies vehicle map marker icons. A cache key is made from the line label, vehicle
 * type, bearing relative to the map's rotation, line colour and a zoom-based scale. When that key
 * is not cached, a layered icon and a rounded label pill are drawn and merged. The result is then
 * set on the marker on the main dispatcher. The three steps run in that order, sharing an LRU
 * cache of descriptors and a per-marker record of the last key applied.
 */
package com.fensanix.moose.ui.markers

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.util.LruCache
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.api.models.MapInfo
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.addText
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.merge
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.rotate
import com.fensanix.framework.util.scale
import com.fensanix.framework.util.sp
import com.fensanix.framework.util.tintDrawable
import com.fensanix.moose.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.ui.IconGenerator
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

@FeatureScope
class VehicleMarkerRenderer @Inject constructor() {

    private val dispatcher = DispatcherDelegate.default
    /**
     * LruCache without an overridden sizeOf counts entries, so at most ten descriptors are kept
     * and evicted keys are redrawn on next use.
     */
    private val imageCache = LruCache<CacheKey, BitmapDescriptor>(10)
    /**
     * Maps a marker id to the key last applied to it, so an unchanged icon is not set again.
     */
    private val markerRes = HashMap<String, CacheKey>()

    suspend fun renderMarker(
        context: Context,
        marker: Marker,
        info: MapInfo<VehicleFeature>
    ) {
        // With no item the marker is left untouched.
        info.item ?: return

        // Reads only the night bits of uiMode; the result picks the arrow tint below.
        val isDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        val key = withContext(dispatcher) {
            ensureActive()

            // Throws if the vehicle has no embedded line.
            val line = info.item.embeds.line!!

            val label = line.shortName.let {
                // Labels over four characters collapse to their first character plus an ellipsis,
                // e.g. "12345" becomes "1…", while "N12" stays as is.
                if (it.length > 4) "${it.substring(0, 1)}…" else it
            }

            // A missing or non-string type falls back to "bus"; only "tram" selects different
            // drawables.
            val type = info.item.properties.meta["type"] as? String ?: "bus"

            val bearing = info.bearing

            // Null when the vehicle reports no bearing; that null selects the arrowless marker and
            // the first scale table.
            val relativeBearing = info.item.properties.bearing
                ?.let { normaliseBearing(it.toFloat(), bearing) }

            val colour = line.colors.getBackgroundOrDefault(context)

            // Marker size grows with zoom; directional markers start smaller
            val scalar = when {
                // Ranges share endpoints and the first match wins, so zoom 17 gives 0.6 here, and
                // zoom below 1 or above 20 gives 1.
                relativeBearing == null -> {
                    val zoom = info.zoom
                    when {
                        zoom in 1f..17f -> 0.6f
                        zoom in 17f..18f -> 0.7f
                        zoom in 18f..19f -> 0.8f
                        zoom in 19f..20f -> 0.9f
                        else -> 1f
                    }
                }
                else -> {
                    val zoom = info.zoom
                    when {
                        // Directional example: zoom 16.5 misses 1..15 and 15..16, then matches
                        // 16..17 for 0.6.
                        zoom in 1f..15f -> 0.4f
                        zoom in 15f..16f -> 0.5f
                        zoom in 16f..17f -> 0.6f
                        zoom in 17f..18f -> 0.7f
                        zoom in 18f..19f -> 0.8f
                        zoom in 19f..20f -> 0.9f
                        else -> 1f
                    }
                }
            }

            // CacheKey is a data class, so equal fields share one cached descriptor; bearings
            // compare exactly, so any change in bearing makes a new entry.
            return@withContext CacheKey(label, type, relativeBearing, colour, scalar)
        }

        withContext(dispatcher) {
            val icon = imageCache[key]
            if (icon == null) {
                val label = key.label
                val line = info.item.embeds.line!!
                val colour = line.colors.getBackgroundOrDefault(context)

                val type = key.type
                val scale = key.scale

                // The arrow layer exists only when a relative bearing is known.
                val (drawable, outlineDrawable, arrowDrawable) = if (key.bearing != null) {
                    val drawables = when {
                        type == "tram" -> Triple(
                            R.drawable.marker_tram_fill,
                            R.drawable.marker_tram_outline,
                            R.drawable.marker_tram_arrow
                        )

                        else -> Triple(
                            R.drawable.marker_vehicle_fill,
                            R.drawable.marker_vehicle_outline,
                            R.drawable.marker_vehicle_arrow
                        )
                    }

                    val drawable = context.resolveDrawable(drawables.first)!!
                    val tintedDrawable = drawable.tintDrawable(colour)

                    // The outline is not tinted.
                    val outlineDrawable = context.resolveDrawable(drawables.second)

                    val arrowDrawable = context.resolveDrawable(drawables.third)!!
                    // The arrow is white in night mode and a fixed dark colour otherwise.
                    val tintedArrowDrawable = arrowDrawable.tintDrawable(if (isDark) Color.WHITE else 0xFF323232.toInt())

                    Triple(tintedDrawable, outlineDrawable, tintedArrowDrawable)
                } else {
                    val drawable = context.resolveDrawable(R.drawable.marker_bearing_fill)!!
                    val tintedDrawable = drawable.tintDrawable(colour)

                    val outlineDrawable = context.resolveDrawable(R.drawable.marker_bearing_outline)

                    Triple(tintedDrawable, outlineDrawable, null)
                }

                val iconGen = IconGenerator(context)
                // Layer order is draw order: fill, then outline, then arrow on top.
                val layers = arrayListOf(
                    drawable,
                    outlineDrawable
                )
                if (arrowDrawable != null) {
                    layers.add(arrowDrawable)
                }
                iconGen.setBackground(
                    LayerDrawable(layers.toTypedArray())
                )
                var icon = iconGen.makeIcon()

                // Rotation happens before scaling, turning the whole layered icon by the relative
                // bearing.
                if (key.bearing != null) {
                    icon = icon.rotate(key.bearing)
                }

                icon = icon.scale(scale)

                val bounds = Rect()
                val textPaint = Paint()
                textPaint.textSize = 15f.sp(context)
                textPaint.getTextBounds(label, 0, label.length, bounds)

                // getTextBounds gives tight glyph bounds; widening by 16dp and heightening by 8dp
                // leaves padding around the text in the pill.
                bounds.right += 16.dip(context)
                bounds.bottom += 8.dip(context)
                val bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                val canvasPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                canvasPaint.color = 0xBF000000.toInt()
                canvasPaint.style = Paint.Style.FILL
                // A radius equal to the full height makes both ends fully round.
                val radius = canvas.height.toFloat()
                canvas.drawRoundRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), radius, radius, canvasPaint)
                canvasPaint.color = 0xFFFFFFFF.toInt()
                canvasPaint.style = Paint.Style.STROKE
                canvasPaint.strokeWidth = 2f
                // The stroke starts one pixel in so its top and left edges are not clipped.
                canvas.drawRoundRect(1f, 1f, canvas.width.toFloat(), canvas.height.toFloat() - 1, radius, radius, canvasPaint)
                bitmap.addText(label, textSize = 12f.sp(context))

                val merged = icon.merge(bitmap)

                // Later calls with an equal key skip all drawing above.
                imageCache.put(key, BitmapDescriptorFactory.fromBitmap(merged))
            }
        }

        withContext(DispatcherDelegate.main) {
            ensureActive()

            // Markers without a tag are hidden and get no icon.
            if (marker.tag == null) {
                marker.isVisible = false
                return@withContext
            }

            val markerId = marker.id
            // If the entry was evicted since rendering, the marker keeps its current icon.
            val icon = imageCache[key] ?: return@withContext
            // setIcon and the visibility change run only when this marker's key has changed.
            if (markerRes[markerId] != key) {
                marker.isVisible = true
                marker.setIcon(icon)
                markerRes[markerId] = key
            }
        }
    }

    /**
     * Adds the inverse map rotation, e.g. vehicle 90 and map 30 give 90 + 330 = 420, reduced to
     * 60; values above 360 are reduced, so 360 itself stays 360.
     */
    private fun normaliseBearing(vehicleBearing: Float, mapBearing: Float): Float {
        val relativeBearing = vehicleBearing + (360f - mapBearing)
        var normalizedBearing = relativeBearing
        while (normalizedBearing > 360f) {
            normalizedBearing -= 360f
        }
        return normalizedBearing
    }

    /**
     * Every field feeds the drawing, so equal keys always yield the same icon.
     */
    data class CacheKey(
        val label: String,
        val type: String,
        val bearing: Float? = null,
        val colour: Int,
        val scale: Float
    )

}
