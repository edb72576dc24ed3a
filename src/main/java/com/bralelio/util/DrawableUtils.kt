/*
 * Loads, tints and builds drawables from resources and colour ints. All tinting goes through
 * tintDrawable, and the DrawableUtils object exposes the helpers to Java.
 */
package com.bralelio.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

fun Context.getTextStyleColor(@StyleRes style: Int, @ColorInt defaultColor: Int): Int {
    val ta = obtainStyledAttributes(style, intArrayOf(android.R.attr.textColor))
    // If the style sets no textColor, defaultColor is returned; the TypedArray is recycled only
    // after the colour has been read.
    val color = ta.getColor(0, defaultColor)
    ta.recycle()
    return color
}

fun Context.getVectorDrawable(@DrawableRes resId: Int, @ColorInt color: Int): Drawable {
    // At API 20 and below the platform cannot inflate vector resources, so VectorDrawableCompat
    // inflates them.
    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
        return VectorDrawableCompat.create(resources, resId, null)!!.tintDrawable(color)
    } else {
        return getDrawable(resId, color)
    }
}

fun Context.getDrawable(@DrawableRes resId: Int, @ColorInt color: Int): Drawable {
    val drawable = ContextCompat.getDrawable(this, resId)!!
    return drawable.tintDrawable(color)
}

/** Could this just be applied to all drawables? */
fun Drawable.tintDrawable(@ColorInt color: Int): Drawable {
    // -1 is also opaque white, so a white tint leaves the drawable untinted.
    if (color == -1) return this
    // mutate stops the tint from spreading to other drawables that share this resource's state.
    val drawable = DrawableCompat.wrap(this).mutate()
    DrawableCompat.setTint(drawable, color)
    return drawable
}

fun ImageView.setImageResource(@DrawableRes drawableId: Int, @ColorInt color: Int) {
    val drawable = ResourcesCompat.getDrawable(context.resources, drawableId, null)
    // SRC_IN replaces every pixel's colour but keeps its alpha; if the resource is missing, the
    // view gets a null image.
    drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    setImageDrawable(drawable)
}

fun Int.createColorStateDrawable(): StateListDrawable {
    // A StateListDrawable uses the first state that matches, so pressed must come before enabled,
    // or pressing would show the plain colour.
    val drawable = StateListDrawable()
    drawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(withAlpha(0.1f)))
    drawable.addState(intArrayOf(-android.R.attr.state_enabled), ColorDrawable(withAlpha(0.2f)))
    drawable.addState(intArrayOf(android.R.attr.state_enabled), ColorDrawable(this))
    return drawable
}

/** The helpers above for Java callers: colours come as colour resources, tints as colour ints. */
object DrawableUtils {
    @JvmStatic fun getTextStyleColor(context: Context, @StyleRes style: Int, @ColorRes defaultColor: Int) =
            context.getTextStyleColor(style, ContextCompat.getColor(context, defaultColor))
    @JvmStatic fun getTintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt color: Int) = context.getDrawable(resId, color)
    @JvmStatic fun getVectorDrawable(context: Context, @DrawableRes resId: Int, @ColorInt color: Int) = context.getVectorDrawable(resId, color)
    @JvmStatic fun tintDrawable(drawable: Drawable, @ColorInt color: Int) = drawable.tintDrawable(color)
    @JvmStatic fun setImageResource(view: ImageView, @DrawableRes resId: Int, @ColorInt color: Int) = view.setImageResource(resId, color)
    @JvmStatic fun createColorStateDrawable(@ColorInt color: Int) = color.createColorStateDrawable()
}
