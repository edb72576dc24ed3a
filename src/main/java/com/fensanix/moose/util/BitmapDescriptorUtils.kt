/*
 * Builds Google Maps marker icons as BitmapDescriptor values, either rendered from resources or
 * drawn directly on a Canvas. Each function is independent and returns a new descriptor per call,
 * with no state held in the object.
 */
package com.fensanix.moose.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.moose.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.ui.IconGenerator
import kotlin.math.roundToInt

object BitmapDescriptorUtils {

    /**
     * A 1×1 RGB_565 bitmap gives a marker with next to no visible area.
     */
    fun empty(): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565))

    fun fromDrawable(context: Context, res: Int): BitmapDescriptor {
        // The resolved drawable becomes the IconGenerator background, so makeIcon renders it at
        // the generator's own sizing instead of the drawable's raw bounds.
        val drawable = res.resolveDrawable(context)
        val iconFactory = IconGenerator(context)
        iconFactory.setBackground(drawable)
        return BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon())
    }

    @Deprecated("To be replaced with an overlay")
    fun createJourneyPlanIcon(
        context: Context,
        selected: Boolean,
        @ColorInt background: Int
    ): BitmapDescriptor {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = background
        // Halving the dimension makes the square bitmap side (2 * markerRadius) equal to
        // marker_radius, rounded down to even; for example, 21px gives a radius of 10 and a 20px
        // bitmap.
        val markerRadius = context.resources.getDimensionPixelSize(R.dimen.marker_radius) / 2
        val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        foregroundPaint.color = R.attr.base1_primary.resolveColor(context)
        // Inner circle radius is the outer radius less marker_padding; for example, 10 - 3 gives
        // 7, leaving a 3px ring of the background colour.
        val padding = markerRadius - context.resources.getDimensionPixelSize(R.dimen.marker_padding)

        // draw the outer and inner circles
        val bitmap = Bitmap.createBitmap(2 * markerRadius, 2 * markerRadius, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawCircle(0.5f * bitmap.width, 0.5f * bitmap.height, markerRadius.toFloat(), paint)
        canvas.drawCircle(
            0.5f * bitmap.width,
            0.5f * bitmap.height,
            padding.toFloat(),
            foregroundPaint
        )

        // The bitmap is divided by this factor, so the selected marker ends up larger: for a 20px
        // bitmap, 20/1.5 rounds to 13px while 20/2 gives 10px.
        val markerScale = if (selected) 1.5F else 2F

        val markerWidth = (bitmap.width / markerScale).roundToInt()
        val markerHeight = (bitmap.width / markerScale).roundToInt()
        return BitmapDescriptorFactory.fromBitmap(
            Bitmap.createScaledBitmap(
                bitmap,
                markerWidth,
                markerHeight,
                true
            )
        )
    }
}
