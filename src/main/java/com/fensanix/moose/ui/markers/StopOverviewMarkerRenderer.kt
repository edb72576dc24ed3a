/*
 * Supplies the overview stop-marker icons. Each of the two variants is built on first request and
 * reused afterwards: favourites come from a drawable resource, other stops from a small circle
 * drawn onto a bitmap.
 */
package com.fensanix.moose.ui.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.dip
import com.fensanix.moose.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import javax.inject.Inject

@FeatureScope
class StopOverviewMarkerRenderer @Inject constructor() {

    private var overviewMarker: BitmapDescriptor? = null

    private var favouriteOverviewMarker: BitmapDescriptor? = null

    fun getMarkerIcon(context: Context, isFavourite: Boolean = false): BitmapDescriptor {
        // The context matters only when the plain icon is first built; later calls return the
        // stored descriptor.
        return if (isFavourite) favouriteOverviewMarker
                               ?: createFavouriteOverviewIcon().also { favouriteOverviewMarker = it }
        else overviewMarker
                ?: createOverviewIcon(context).also { overviewMarker = it }
    }

    private fun createFavouriteOverviewIcon(): BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.star_blue_without_pole)

    private fun createOverviewIcon(context: Context): BitmapDescriptor {
        // 12dp in pixels, truncated; at a density of 2 this is 24 pixels, giving a radius of 12.
        val dimensionPx = dip(12f, context).toInt()
        val output = Bitmap.createBitmap(dimensionPx, dimensionPx, Bitmap.Config.ARGB_8888)

        val radius = output.width / 2f

        val canvas = Canvas(output)

        val blue = Paint().apply {
            style = Paint.Style.FILL
            color = -0xcca173
        }
        canvas.drawCircle(radius, radius, radius, blue)

        val white = Paint().apply {
            style = Paint.Style.STROKE
            color = -1
            strokeWidth = dip(2f, context)
        }
        // Insetting by half the stroke keeps it inside the bitmap: a 4-pixel stroke on radius 12
        // draws at radius 10, spanning 8 to 12.
        canvas.drawCircle(radius, radius, radius - white.strokeWidth / 2, white)

        return BitmapDescriptorFactory.fromBitmap(output)
    }
}
