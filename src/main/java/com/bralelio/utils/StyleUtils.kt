/*
 * Thin top-level wrappers over DrawableUtils; the file-level JvmName makes Java see them as static
 * methods of StyleUtils.
 */
@file:JvmName("StyleUtils")

package com.bralelio.utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.bralelio.util.DrawableUtils

/*
 * The drawable helpers under the names the timetable screens import statically.
 */

fun getTextStyleColor(context: Context, @StyleRes style: Int, @ColorRes defaultColor: Int) =
        DrawableUtils.getTextStyleColor(context, style, defaultColor)

/**
 * color here is a resolved colour value, not a resource id like defaultColor.
 */
fun getTintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt color: Int) =
        DrawableUtils.getTintedDrawable(context, resId, color)
