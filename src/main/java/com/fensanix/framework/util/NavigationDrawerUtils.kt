package com.fensanix.framework.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.fensanix.framework.R

object NavigationDrawerUtils {

    fun getMenuIcon(context: Context, highlight: Boolean): Drawable =
        getMenuIcon(context, R.attr.text_brand_primary, highlight)

    /**
     * The drawer's toolbar icon tinted with the [color] attribute; with [highlight] a dot marks that
     * something in the drawer is new.
     */
    fun getMenuIcon(
        context: Context,
        @AttrRes color: Int,
        highlight: Boolean,
        @DrawableRes icon: Int = R.drawable.ic_menu
    ): Drawable {
        val drawable = context.getDrawable(icon, color.resolveColor(context))!!
        if (!highlight) return drawable
        return LayerDrawable(arrayOf(drawable, Dot(R.attr.alt_accent_primary.resolveColor(context))))
    }

    private class Dot(color: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

        override fun draw(canvas: Canvas) {
            val radius = bounds.width() / 6f
            canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
