/*
 * Turns distances and colour alphas into display values, with Java-callable wrappers.
 */
package com.bralelio.util

import androidx.core.graphics.ColorUtils

fun Float.formatDistance(): String {
    return if (this < 1000) {
        val metres = this.toInt()
        // Below 1000 the value is cut to whole metres; 1500 gives "1.5 km".
        metres.toString() + if (metres > 1) " metres" else " metre"
    } else
        String.format("%.1f km", this / 1000)
}

fun Int.withAlpha(alpha: Float): Int {
    return ColorUtils.setAlphaComponent(this, (alpha * 255).toInt())
}

object DisplayUtils {
    @JvmStatic fun formatDistance(distance: Float) = distance.formatDistance()
    @JvmStatic fun formatDistance(distance: Int) = distance.toFloat().formatDistance()
}
