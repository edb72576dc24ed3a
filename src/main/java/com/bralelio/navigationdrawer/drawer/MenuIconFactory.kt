/*
 * Renders the menu icon into a fresh bitmap so one image can carry both the tint and the optional
 * dot. It returns that image as a BitmapDrawable tied to the context's resources.
 */
package com.bralelio.navigationdrawer.drawer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bralelio.R

/*
* Tints the menu icon and, when highlighted, draws an accent dot on its top right
* */
internal object MenuIconFactory {

    @JvmStatic
    fun createMenuIcon(
            context: Context,
            @ColorRes colorRes: Int,
            isHighlighted: Boolean
    ): Drawable {
        // The non-null assertion throws if the resource cannot be loaded.
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_nav_menu, null)!!

        drawable.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN)
        // The bitmap takes the icon's intrinsic size, and the drawable is stretched to fill it.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        if (isHighlighted) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val circleColor = ContextCompat.getColor(context, R.color.passenger_accent_normal)
            paint.color = circleColor
            // This uses integer math: for a 24×24 px icon the radius is 24/5 = 4 and the centre is
            // (24/5*4, 24/4) = (16, 6), so the dot spans x 12–20 and y 2–10.
            val circleRadius = drawable.intrinsicHeight / 5
            canvas.drawCircle((bitmap.width / 5 * 4).toFloat(), (bitmap.height / 4).toFloat(), circleRadius.toFloat(), paint)
        }


        return BitmapDrawable(context.resources, bitmap)
    }
}
