/*
 * Derives display colours from a nullable Colours value, falling back to a theme attribute
 * resolved against the context when the value or its needed colour is absent.
 */
package com.fensanix.framework.util

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.AttrRes
import androidx.core.graphics.ColorUtils
import com.fensanix.api.features.common.Colours
import com.fensanix.framework.R

fun Colours?.getPolyLineColour(context: Context): Int {
	return this?.background?.asColourInt()?.let {
		val luminance = ColorUtils.calculateLuminance(it)
		val isNightMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

		// In night mode a background with luminance of 0.6 or less is blended 35% toward the
		// lighten target so the line stands out against it; any other case is darkened by 20%.
		if (isNightMode && luminance <= 0.6) {
			it.lighten(0.35f)
		} else {
			it.darken(0.2f)
		}
	} ?: R.attr.accent_primary.resolveColor(context)
}

fun Colours?.getBackgroundOrDefault(context: Context, @AttrRes fallback: Int = R.attr.accent_primary): Int {
	return this?.background?.let {
		it.asColourInt()
	} ?: fallback.resolveColor(context)
}

fun Colours?.getForegroundOrDefault(context: Context, @AttrRes fallback: Int = R.attr.text_accent_primary): Int {
	// The !! relies on isNotEmpty() being true only when foreground is set.
	return if (this?.isNotEmpty() == true) {
		foreground!!.asColourInt()
	} else {
		fallback.resolveColor(context)
	}
}
