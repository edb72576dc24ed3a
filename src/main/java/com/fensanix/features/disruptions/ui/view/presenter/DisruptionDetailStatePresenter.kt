/*
 * Binds one disruption alert into the detail screen's binding. It sets the title, description,
 * resolved banner and first active period. It then sets an optional underlined external link, the
 * affected lines and one styled label per affected stop. Each call first clears both containers
 * and hides the divider, so binding again does not stack views from an earlier alert. The divider
 * is decided last, from the final visibility of both containers.
 */
package com.fensanix.features.disruptions.ui.view.presenter

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.asDateTime
import com.fensanix.framework.util.dateTimePairToDateTimeRange
import com.fensanix.framework.util.openUrl
import com.fensanix.framework.util.context
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityDisruptionDetailBinding
import javax.inject.Inject

class DisruptionDetailStatePresenter
@Inject constructor() : (ActivityDisruptionDetailBinding, DisruptionAlert) -> Unit {

    override fun invoke(
        binding: ActivityDisruptionDetailBinding,
        data: DisruptionAlert
    ) {
        binding.resolvedBanner.isVisible = data.resolved

        // Stops are added with addView below, so without this clear a second bind would append a
        // second set of labels.
        binding.servicesContainer.removeAllViews()
        binding.stopsContainer.removeAllViews()
        binding.divider.isVisible = false

        binding.alertTitle.text = data.header
        binding.alertDetail.text = data.description

        // Only the first active period is shown; later periods are ignored. If both start and end
        // are null, the pair still goes to dateTimePairToDateTimeRange.
        data.activePeriods.firstOrNull()?.let {
            binding.dates.text = (it.start?.asDateTime() to it.end?.asDateTime())
                .dateTimePairToDateTimeRange()
            binding.dates.isVisible = true
        }

        data.links.info?.let { info ->
            binding.associatedLink.isVisible = true
            // The span runs from 0 to the full length, so the whole URL is underlined.
            binding.associatedLink.text = SpannableString(info.href).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }

            // The link icon goes in the start slot, tinted with the colour resolved from
            // text_base1_primary in the current theme.
            binding.associatedLink.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.associatedLink.context.getDrawable(
                    R.drawable.ic_nav_external_link,
                    R.attr.text_base1_primary.resolveColor(binding.context)
                ),
                null, null, null
            )

            // The listener captures this alert's href, so the most recent bind decides which URL
            // opens.
            binding.associatedLink.setOnClickListener {
                info.href.openUrl(it.context)
            }
        }

        val lines = data.embeds.lines

        // The lines list is handed to the container, and the section heading and container are
        // hidden together when it is empty.
        binding.servicesContainer.showAlertIcon = false
        binding.servicesContainer.lines = lines
        binding.affectedServices.isVisible = lines.isNotEmpty()
        binding.servicesContainer.isVisible = lines.isNotEmpty()

        val stops = data.embeds.stops

        for (stop in stops) {
            // Each stop becomes its own centred label with the stop indicator background, using
            // the labels' own context for theming.
            binding.stopsContainer.addView(TextView(binding.stopsContainer.context).apply {
                text = stop.commonName
                background = R.drawable.stop_indicator_background.resolveDrawable(context)
                gravity = Gravity.CENTER
                typeface = ResourcesCompat.getFont(context, R.font.medium)
                // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
                // scaling it a second time as sp.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.passenger_body_size))
                // Padding is 8dp left and right and 2dp top and bottom, converted to pixels with
                // dip.
                setPadding(
                    8.dip(context),
                    2.dip(context),
                    8.dip(context),
                    2.dip(context))
            })
        }

        binding.affectedStops.isVisible = stops.isNotEmpty()
        binding.stopsContainer.isVisible = stops.isNotEmpty()

        // This must run after both containers' visibility is set. With no lines and no stops, the
        // divider stays hidden.
        binding.divider.isVisible = binding.stopsContainer.isVisible ||
            binding.servicesContainer.isVisible
    }
}
