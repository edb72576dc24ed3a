/*
 * Turns bike-share stations and vehicles into Google Maps marker icons by drawing them into
 * bitmaps and caching the results. Each render method first picks a cache key from the zoom level:
 * a detailed key above zoom 15, or a colour-only overview key otherwise. If the key is missing, it
 * builds the bitmap on a background dispatcher, then switches to the main dispatcher to apply it
 * to the marker. `imageCache` holds the drawn icons, and `markerRes` remembers the key last
 * applied to each marker id so an unchanged marker is left alone. A marker whose tag is null is
 * hidden and forgotten instead of updated.
 */
package com.fensanix.moose.ui.markers

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.LruCache

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.vehicles.BikeShareStation
import com.fensanix.api.features.network.vehicles.BikeShareVehicle
import com.fensanix.api.models.MapInfo
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.moose.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

import javax.inject.Inject

import kotlinx.coroutines.withContext

@FeatureScope
class MicroMobilityRenderer @Inject constructor() {

    /**
     * Cache lookups and bitmap drawing run on this dispatcher; only the final marker update moves
     * to `DispatcherDelegate.main`.
     */
    private val dispatcher = DispatcherDelegate.default

    /**
     * Keys are data classes, so equality is by value and identical inputs share one bitmap; for
     * example, stations with 12 and 30 bikes both key on count "9+" and reuse the same icon.
     */
    sealed class CacheKey {
        data class StationCacheKey(val count: String, val selected: Boolean, val scheme: String, val electric: Boolean): CacheKey()
        data class VehicleCacheKey(val selected: Boolean, val scheme: String, val form: String, val electric: Boolean): CacheKey()
        /**
         * Holds only a colour int, so every overview marker of the same colour shares one bitmap
         * whether it is a station or a vehicle.
         */
        data class OverviewCacheKey(val background: Int): CacheKey()
    }

    /**
     * Holds at most 10 entries, counted one per key. An entry can be evicted between the
     * background put and the main-thread get, and the marker update then finds no icon.
     */
    private val imageCache = LruCache<CacheKey, BitmapDescriptor>(10)
    /**
     * Maps a marker id to the key last applied to it. It is read and written only inside the
     * main-dispatcher blocks.
     */
    private val markerRes = HashMap<String, CacheKey>()

    /**
     * Returns without touching the marker when `info.item` is null. Zoom 15 itself counts as
     * overview, because the check is strictly greater than 15.
     */
    suspend fun renderStationMarker(context: Context, marker: Marker, info: MapInfo<BikeShareStation>, branding: Colours) {
        val station = info.item ?: return
        val key = if (info.zoom > 15) {
            withContext(dispatcher) {
                // Uses the capped count rather than the raw one, which keeps the number of
                // distinct station keys small. It throws if the scheme name is null.
                val sKey = CacheKey.StationCacheKey(capCount(station.getAvailable()), info.selected, station.links.scheme.name!!, station.isElectric())
                if (imageCache.get(sKey) == null) {
                    val descriptor = createStationIcon(context, info.selected, station, branding)
                    imageCache.put(sKey, descriptor)
                }
                sKey
            }
        } else {
            val available = station.getAvailable()
            // Stations with no available bikes get a fixed grey, one value in night mode and
            // another otherwise. The brand colour is parsed even when the grey is chosen.
            val defaultColour = if (context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES) 0xFF444D54.toInt() else 0xFFB8BCBF.toInt()
            val brandColour = Color.parseColor(branding.background)
            val colour = if (available > 0) brandColour else defaultColour
            withContext(dispatcher) {
                CacheKey.OverviewCacheKey(colour).apply {
                    if (imageCache.get(this) == null) {
                        imageCache.put(this, createOverviewIcon(context, this.background))
                    }
                }
            }
        }
        // Runs on the main dispatcher because it changes the marker itself.
        withContext(DispatcherDelegate.main) {
            // Removing the id from `markerRes` means that if the tag is set again, the next render
            // reapplies both the icon and the visibility, even when the key is unchanged.
            if (marker.tag == null) {
                marker.isVisible = false
                markerRes.remove(marker.id)
                return@withContext
            }
            val icon = imageCache.get(key)
            // Skips the update when the icon was evicted or the marker already shows this key.
            // This avoids a redundant `setIcon` call on every refresh.
            if (icon == null || markerRes[marker.id] == key) return@withContext
            marker.isVisible = true
            marker.setIcon(icon)
            markerRes[marker.id] = key
        }
    }

    /**
     * Follows the same flow as `renderStationMarker`. The item is dereferenced with `!!` only on
     * the detailed path, and the overview colour is always the brand colour, with no grey for
     * empty stock.
     */
    suspend fun renderVehicleMarker(context: Context, marker: Marker, info: MapInfo<BikeShareVehicle>, branding: Colours) {
        val key = if (info.zoom > 15) {
            withContext(dispatcher) {
                val vehicle = info.item!!
                // A vehicle counts as electric only when its propulsion string equals "electric"
                // exactly.
                val sKey = CacheKey.VehicleCacheKey(info.selected, vehicle.links.scheme.name!!, vehicle.links.vehicletype.formFactor, vehicle.links.vehicletype.propulsion == "electric")
                if (imageCache.get(sKey) == null) {
                    val descriptor = createVehicleIcon(context, info.selected, vehicle, branding)
                    imageCache.put(sKey, descriptor)
                }
                sKey
            }
        } else {
            val colour = Color.parseColor(branding.background)
            withContext(dispatcher) {
                CacheKey.OverviewCacheKey(colour).apply {
                    if (imageCache.get(this) == null) {
                        imageCache.put(this, createOverviewIcon(context, this.background))
                    }
                }
            }
        }
        withContext(DispatcherDelegate.main) {
            if (marker.tag == null) {
                marker.isVisible = false
                markerRes.remove(marker.id)
                return@withContext
            }
            val icon = imageCache.get(key)
            if (icon == null || markerRes[marker.id] == key) return@withContext
            marker.isVisible = true
            marker.setIcon(icon)
            markerRes[marker.id] = key
        }
    }

    /**
     * Draws the pin, a white outline, the operator glyph, a count badge and an optional electric
     * badge into one bitmap. Theme attributes supply the colours when the branding fields are
     * null.
     */
    private fun createStationIcon(context: Context, selected: Boolean = false, station: BikeShareStation, branding: Colours): BitmapDescriptor {
        // Get station info
        val count = station.getAvailable()
        val operator = station.links.scheme.name!!
        val electric = station.isElectric()

        // Select colours
        val dark = context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES
        val colour = when (branding.background) {
            null -> resolveColor(R.attr.success_primary, context)
            else -> Color.parseColor(branding.background)
        }
        val fgColour = when (branding.foreground) {
            null -> resolveColor(R.attr.text_success_primary, context)
            else -> Color.parseColor(branding.foreground)
        }
        // A count of 0 overrides the brand colour with the same greys the overview path uses.
        // Selecting a marker then blends that colour 40% toward black.
        val bgColour = if (count == 0) if (dark) 0xFF444D54.toInt() else 0xFFB8BCBF.toInt() else colour
        val adjustedBgColour = if (selected) ColorUtils.blendARGB(bgColour, 0xFF000000.toInt(), 0.4F) else bgColour

        // Select icons
        val station = context.getDrawable(R.drawable.marker_bikestation, adjustedBgColour)
        val stroke = context.getDrawable(R.drawable.marker_bikestation_stroke, 0xFFFFFFFF.toInt())
        // The operator is matched case-insensitively, and any scheme not listed here gets the
        // default glyph.
        val icon = when {
            "nextbike".equals(operator, ignoreCase = true) -> context.getDrawable(R.drawable.marker_bike_nextbike, fgColour)
            "beryl".equals(operator, ignoreCase = true) -> context.getDrawable(R.drawable.marker_bike_beryl, fgColour)
            "mobike".equals(operator, ignoreCase = true) -> context.getDrawable(R.drawable.marker_bike_mobike, fgColour)
            "jump".equals(operator, ignoreCase = true) -> context.getDrawable(R.drawable.marker_bike_jump, fgColour)
            else -> context.getDrawable(R.drawable.marker_bike_default, fgColour)
        }

        // Setup text
        val text = capCount(count)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF000000.toInt()
            typeface = ResourcesCompat.getFont(context, R.font.medium_font)
            textSize = 32f
        }
        // Pads the measured text by `dip(12, context)` so the centred label leaves room inside the
        // rounded badge.
        val textWidth = (textPaint.measureText(text) + dip(12, context)).toInt()
        val label = StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1F, 0.0F, true)

        // Calculate dimensions
        val labelYOffset = (label.height / 2)
        val labelXOffset = (textWidth / 2)
        val width = station.intrinsicWidth + labelXOffset
        val height = station.intrinsicHeight + labelYOffset

        // Compose bitmap
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also {
            // Parking
            station.setBounds(0, labelYOffset, station.intrinsicWidth, station.intrinsicHeight + labelYOffset)
            station.draw(it)
            stroke.setBounds(0, labelYOffset, station.intrinsicWidth, station.intrinsicHeight + labelYOffset)
            stroke.draw(it)
            // Icon
            icon.setBounds(0, labelYOffset, station.intrinsicWidth, station.intrinsicWidth + labelYOffset)
            icon.draw(it)
            // Bike count
            if (text.isNotEmpty()) {
                it.save()
                // Moves the origin so the badge starts half a label width left of the pin's right
                // edge, minus 4 px, and 4 px down from the top.
                it.translate((station.intrinsicWidth - labelXOffset) - 4F, 4.0F)
                val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = 0xFFFFFFFF.toInt()
                    style = Paint.Style.FILL
                }
                // Draws a white fill first, then the same rounded rectangle outlined in the pin's
                // colour, so the badge visibly matches the pin.
                it.drawRoundRect(RectF(0f, 4f, label.width.toFloat(), label.height.toFloat()), 20f, 20f, fill)
                val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    color = adjustedBgColour
                    strokeWidth = 4.0F
                }
                it.drawRoundRect(RectF(0f, 4f, label.width.toFloat(), label.height.toFloat()), 20f, 20f, stroke)
                label.draw(it)
                it.restore()
            }
            // Electric
            if (electric) {
                // Setup icon
                val drawable = resolveDrawable(R.drawable.ic_marker_electric, context)!!
                val baselineHeight = label.height
                val iconSize = baselineHeight - 4
                val iconOffset = iconSize / 2
                // Setup bitmap canvas
                val altered = Bitmap.createBitmap(bitmap.width + iconOffset, bitmap.height, Bitmap.Config.ARGB_8888)
                it.setBitmap(altered)
                it.drawBitmap(bitmap, iconOffset.toFloat(), 0F, Paint())
                drawable.setBounds(0, 6, iconSize, baselineHeight + 2)
                drawable.draw(it)
                bitmap = altered
            }
        }

        // Generate marker
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Uses the brand colours like the station icon, but has no count and no grey state. A form
     * factor of "scooter" replaces the operator glyph.
     */
    private fun createVehicleIcon(context: Context, selected: Boolean = false, vehicle: BikeShareVehicle, branding: Colours): BitmapDescriptor {
        val operator = vehicle.links.scheme.name!!
        val formFactor = vehicle.links.vehicletype.formFactor
        val electric = vehicle.links.vehicletype.propulsion == "electric"

        // Select colour
        val colour = when (branding.background) {
            null -> resolveColor(R.attr.success_primary, context)
            else -> Color.parseColor(branding.background)
        }
        val fgColour = when (branding.foreground) {
            null -> resolveColor(R.attr.text_success_primary, context)
            else -> Color.parseColor(branding.foreground)
        }
        val adjustedBgColour = if (selected) ColorUtils.blendARGB(colour, 0xFF000000.toInt(), 0.4F) else colour

        // Select icons
        val station = context.getDrawable(R.drawable.marker_bikestation, adjustedBgColour)
        val stroke = context.getDrawable(R.drawable.marker_bikestation_stroke, 0xFFFFFFFF.toInt())
        var icon = when {
            "nextbike".equals(operator, ignoreCase = true) -> context.getDrawable(R.drawable.marker_bike_nextbike, fgColour)
            "beryl".equals(operator, ignoreCase = true) -> context.getDrawable(R.drawable.marker_bike_beryl, fgColour)
            "mobike".equals(operator, ignoreCase = true) -> context.getDrawable(R.drawable.marker_bike_mobike, fgColour)
            "jump".equals(operator, ignoreCase = true) -> context.getDrawable(R.drawable.marker_bike_jump, fgColour)
            else -> context.getDrawable(R.drawable.marker_bike_default, fgColour)
        }
        icon = when (formFactor) {
            "scooter" -> context.getDrawable(R.drawable.marker_bike_scooter, fgColour)
            else -> icon
        }

        // Compose bitmap
        val width = (station.intrinsicWidth * 0.85F).toInt()
        val height = (station.intrinsicHeight * 0.85F).toInt()
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also {
            station.setBounds(0, 0, width, height)
            station.draw(it)
            stroke.setBounds(0, 0, width, height)
            stroke.draw(it)
            // Icon
            val iconWidth = (icon.intrinsicWidth * 0.85F).toInt()
            val iconHeight = (icon.intrinsicHeight * 0.85F).toInt()
            val startX = ((width - iconWidth) / 2)
            val startY = ((height - iconHeight) / 2) - dip(2, context)
            icon.setBounds(startX, startY, startX + iconWidth, startY + iconHeight)
            icon.draw(it)
            // Electric
            if (electric) {
                // Setup icon
                val drawable = resolveDrawable(R.drawable.ic_marker_electric, context)!!
                // Grows the bitmap by a quarter of its height in both directions and draws a
                // half-height bolt square at the top-left. For example, a height of 100 gives a 50
                // px bolt, a 25 px shift and a 125 px-tall result.
                val iconDimensions = it.height / 2
                val iconOffset = iconDimensions / 2
                // Setup bitmap canvas
                val altered = Bitmap.createBitmap(bitmap.width + iconOffset, bitmap.height + iconOffset, Bitmap.Config.ARGB_8888)
                it.setBitmap(altered)
                it.drawBitmap(bitmap, iconOffset.toFloat(), iconOffset.toFloat(), Paint())
                drawable.setBounds(0, 0, iconDimensions, iconDimensions)
                drawable.draw(it)
                bitmap = altered
            }
        }

        // Generate marker
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Draws a small square: a white rounded rectangle inset 2 px, with a brand-coloured square
     * inset `stroke` plus 2 px inside it. For example, if `overall` is 24 and `stroke` is 4, white
     * spans 2–22 and the colour spans 6–18.
     */
    fun createOverviewIcon(context: Context, @ColorInt branding: Int): BitmapDescriptor {
        val overall = dip(12F, context)
        val center = dip(2F, context)
        val stroke = dip(2F, context)
        val bitmap = Bitmap.createBitmap(overall.toInt(), overall.toInt(), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also {
            // Base marker
            val baseRect = RectF(stroke+2F, stroke+2F, overall-stroke-2F, overall-stroke-2F)
            val baseStrokeRect = RectF(2F, 2F, overall-2F, overall-2F)
            val basePaint = Paint().apply {
                style = Paint.Style.FILL
                color = Color.WHITE
                strokeWidth = stroke
            }
            it.drawRoundRect(baseStrokeRect, center, center, basePaint)
            // Inner marker
            val innerPaint = Paint().apply {
                style = Paint.Style.FILL
                color = branding
            }
            it.drawRect(baseRect, innerPaint)
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Returns true only if some electric vehicle type at the station has available > 0. A station
     * whose electric stock is all zero therefore gets the non-electric key and icon.
     */
    private fun BikeShareStation.isElectric() = this.links.vehicletype.any {
        it.propulsion == "electric" && it.available > 0
    }

    /**
     * Any count above 9 becomes "9+", which bounds both the badge width and the number of station
     * cache keys. Smaller counts, including negative ones, are printed as they are.
     */
    private fun capCount(count: Int): String {
        return when {
            count > 9 -> "9+"
            else -> "$count"
        }
    }

    companion object {
        /**
         * Has the same value as the literal 15 that both render methods compare zoom against.
         * Those checks use the literal rather than this constant, so the two must be changed
         * together.
         */
        const val MIN_RICH_ZOOM: Float = 15F
    }
}
