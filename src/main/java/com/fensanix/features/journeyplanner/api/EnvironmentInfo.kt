package com.fensanix.features.journeyplanner.api

import android.text.Spannable
import android.text.SpannableString

import com.fensanix.locales.plu
import com.fensanix.locales.str
import com.fensanix.moose.R

import java.util.Locale

import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

data class EnvironmentInfo(
    val co2perKg: Float,
    val text: Int,
    val image: Int
) {
    fun asText(totalDistanceMeters: Int): Spannable {
        val km = totalDistanceMeters / 1_000f
        val co2Grams = 166 * km
        // Truncates toward zero, then lifts a zero result to 1 so the text never shows zero.
        // Example: 5,000 m gives co2Grams 830, and with co2perKg 0.5 that is 0.415, shown as 1.
        val co2 = ((co2Grams / 1000) * co2perKg).toInt().let { if (it == 0) 1 else it }
        // The co2 digits are bolded within the formatted text.
        return SpannableString.valueOf(
            Spanner(
                str(
                    R.string.journey_planner_co2_impact,
                    String.format(Locale.US, "%.0f", co2Grams),
                    plu(text, co2, co2)
                )
            ).span(
                co2.toString(),
                Spans.bold()
            )
        )
    }
}
