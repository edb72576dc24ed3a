/*
 * Number and colour-int helpers that blend colours toward transparent targets or set their alpha,
 * format distances and pence amounts for display, truncate coordinates, and convert dp, sp, mm and
 * pt values to pixels using the context's display metrics.
 */
package com.fensanix.framework.util

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Divisor that turns an amount in pence into pounds.
 */
private const val POUNDS_TO_PENCE = 100.0

/**
 * Factor 0 keeps the colour and 1 gives the target, e.g. darken(0.2f) on 0xFFFFFFFF scales every
 * channel, alpha included, to 0xCCCCCCCC.
 */
fun @receiver:ColorInt Int.darken(factor: Float = 1f) = ColorUtils.blendARGB(this, Color.TRANSPARENT, factor)
// blends towards fully transparent white
fun @receiver:ColorInt Int.lighten(factor: Float = 1f) = ColorUtils.blendARGB(this, 0x00FFFFFF, factor)
/**
 * Replaces the alpha channel outright with a value from 0 to 255 rather than scaling it.
 */
fun @receiver:ColorInt Int.alpha(factor: Int = 255) = ColorUtils.setAlphaComponent(this, factor)

/**
 * Below 1000 the value is truncated to whole metres and pluralised only above 1, so 0.5 gives "0
 * metre". From 1000 up it is shown as kilometres to one decimal, e.g. 1500 gives "1.5 km".
 */
fun Float.asDistanceString(): String {
	return if (this < 1000) {
		"${this.toInt()} metre${if (this.toInt() > 1) "s" else ""}"
	} else {
		"%.1f km".format(this / 1000)
	}
}

fun Number.asCurrencyUnit(currencyCode: String = "GBP"): String {
	// Going through toString keeps the decimal form of the double. FLOOR then cuts to two places,
	// e.g. 150 gives "£1.50", and the £ sign is added only for GBP.
	return "${if (currencyCode == "GBP") "£" else ""}${(this.toDouble() / POUNDS_TO_PENCE).toString().toBigDecimal().setScale(2, RoundingMode.FLOOR)}"
}

/**
 * Truncates toward zero at six decimal places, e.g. 51.5074569 becomes 51.507456.
 */
fun Number.asCoordinate(): Double {
	return BigDecimal.valueOf(this.toDouble())
			.setScale(6, RoundingMode.DOWN)
			.toDouble()
}

fun Number.asRect(): Rect {
	// The same value is used for all four sides.
	return Rect(toInt(), toInt(), toInt(), toInt())
}

fun Float.dip(context: Context): Float {
	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
}

fun Double.dip(context: Context): Double {
	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics).toDouble()
}

fun Int.dip(context: Context): Int {
	// The pixel result is truncated toward zero by toInt.
	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics).toInt()
}

fun Number.sp(context: Context): Float {
	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), context.resources.displayMetrics)
}

fun Number.mm(context: Context): Float {
	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, this.toFloat(), context.resources.displayMetrics)
}

fun Number.pt(context: Context): Float {
	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, this.toFloat(), context.resources.displayMetrics)
}
