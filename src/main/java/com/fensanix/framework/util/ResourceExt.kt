/*
 * Extension functions that turn drawable, layout and font resource ids, theme attributes and color
 * ints into tinted drawables, state-dependent colors, typefaces and views. Tinting is shared
 * through tintDrawable, and the color helpers build on resolveInt and resolveRes, which return -1
 * when no context or theme is available.
 */
package com.fensanix.framework.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Context.getVectorDrawable(@DrawableRes id: Int, @ColorInt tint: Int? = null) =
    getDrawable(id, tint)

/**
 * The !! throws when ContextCompat returns no drawable, so id must name a loadable drawable.
 */
fun Context.getDrawable(@DrawableRes id: Int, @ColorInt tint: Int? = null) =
    ContextCompat.getDrawable(this, id)!!.tintDrawable(tint)

/**
 * A tint wraps and mutates the drawable first, so the tint stays on this instance rather than on
 * state shared by other drawables of the same resource; a null tint returns this unchanged.
 */
fun Drawable.tintDrawable(@ColorInt tint: Int? = null) =
    tint?.let { color ->
        DrawableCompat.wrap(this).mutate().apply {
            DrawableCompat.setTint(this, color)
        }
    } ?: this

/**
 * A null drawable skips the filter and clears the image; SRC_IN keeps the drawable's alpha and
 * fills it with tint.
 */
fun ImageView.setImageResource(@DrawableRes resource: Int, @ColorInt tint: Int) =
    ((ResourcesCompat.getDrawable(context.resources, resource, null))?.apply {
        setColorFilter(tint, PorterDuff.Mode.SRC_IN)
    }.let { drawable -> setImageDrawable(drawable) })

@ColorInt
fun Int.asDrawable() = ColorDrawable(this)

/**
 * The first matching entry wins, so a pressed view gets the darken(0.1f) color even when disabled,
 * and the plain color is the last fallback.
 */
@ColorInt
fun Int.asStateListDrawable() =
    StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_pressed),
            ColorDrawable(darken(0.1f))
        )
        addState(
            intArrayOf(-android.R.attr.state_enabled),
            ColorDrawable(darken(0.2f))
        )
        addState(
            intArrayOf(android.R.attr.state_enabled),
            ColorDrawable(this@asStateListDrawable)
        )
    }

/**
 * Specs match in the same order as the drawable above; includeDark false keeps only the enabled
 * entry with this color.
 */
fun Int.asColorStateList(includeDark: Boolean = true) =
    if (includeDark) ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        ),
        intArrayOf(darken(0.1f), darken(0.2f), this)
    ) else ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(this))

/**
 * resolveAttribute follows references, so data is the final value, such as a color int; the -1
 * fallback read as a color is opaque white, 0xFFFFFFFF.
 */
@AttrRes
fun Int.resolveInt(themedContext: Context?): Int {
    val resolvedAttribute = TypedValue()
    return if (themedContext != null && themedContext.theme != null) {
        themedContext.theme.resolveAttribute(this, resolvedAttribute, true)
        resolvedAttribute.data
    } else -1
}

/**
 * Gives the resource id the attribute finally points to, not its value.
 */
@AttrRes
fun Int.resolveRes(themedContext: Context?): Int {
    val resolvedAttribute = TypedValue()
    return if (themedContext != null && themedContext.theme != null) {
        themedContext.theme.resolveAttribute(this, resolvedAttribute, true)
        resolvedAttribute.resourceId
    } else -1
}


@ColorInt
fun Int.resolveColor(themedContext: Context?) = resolveInt(themedContext)

@ColorInt
fun Int.resolveColorList(themedContext: Context): ColorStateList? {
    val resource = resolveRes(themedContext)
    return ResourcesCompat.getColorStateList(themedContext.resources, resource, themedContext.theme)
}

/**
 * The receiver is used directly as a resource id, not looked up as a theme attribute.
 */
fun @receiver:AnyRes Int.resolveDrawable(context: Context): Drawable? =
    ResourcesCompat.getDrawable(
        context.resources,
        this,
        context.theme
    )

fun @receiver:AnyRes Int.resolveDrawable(context: Context, @ColorInt tint: Int): Drawable? =
    ResourcesCompat.getDrawable(
        context.resources,
        this,
        context.theme
    )?.tintDrawable(tint)

fun @receiver:LayoutRes Int.inflate(parent: ViewGroup, attach: Boolean = false): View =
    parent.inflate(this, attach)

fun @receiver:FontRes Int.font(context: Context): Typeface? = ResourcesCompat.getFont(context, this)
