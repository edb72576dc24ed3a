package com.fensanix.framework.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The theme's colour for [attr] (the [Int.resolveColor] extension, as a call). */
@ColorInt
fun resolveColor(@AttrRes attr: Int, context: Context?): Int = attr.resolveColor(context)

fun resolveInt(@AttrRes attr: Int, context: Context?): Int = attr.resolveInt(context)

/** [color] with the given alpha (0-255). */
@ColorInt
fun alpha(@ColorInt color: Int, factor: Int): Int = color.alpha(factor)

/** The drawable (or theme drawable) [res] (the [Int.resolveDrawable] extension, as a call). */
fun resolveDrawable(@AnyRes res: Int, context: Context): Drawable? = res.resolveDrawable(context)

fun resolveDrawable(@AnyRes res: Int, context: Context, @ColorInt tint: Int): Drawable? = res.resolveDrawable(context, tint)

fun Context.resolveDrawable(@AnyRes res: Int): Drawable? = res.resolveDrawable(this)

/** [value] dp in pixels (the [Int.dip] extension, as a call). */
fun dip(value: Int, context: Context): Int = value.dip(context)

fun dip(value: Float, context: Context): Float = value.dip(context)
