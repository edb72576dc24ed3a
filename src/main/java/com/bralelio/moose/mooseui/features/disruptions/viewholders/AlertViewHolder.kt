/*
 * Fills one recycled disruption row from an alert: its header becomes the title, its first active
 * period a date range, its affected lines a line list, and its affected stops generated labels in
 * a wrapping layout. Each bind first hides and empties the line and stop sections, then shows only
 * the ones the alert has data for. Tapping the row logs an analytics event and opens the detail
 * screen, with the alert passed as an intent extra.
 */
package com.bralelio.moose.mooseui.features.disruptions.viewholders

import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.flexbox.FlexboxLayout
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.disruptions.DisruptionAlertAdapter
import com.bralelio.moose.mooseui.features.disruptions.DisruptionDetailActivity
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents
import com.bralelio.moose.mooseui.view.LineListView
import com.bralelio.util.formatDateRange
import com.bralelio.util.parseDateTime

class AlertViewHolder(
    view: View,
    adapter: DisruptionAlertAdapter
) : BaseViewHolder(view, adapter) {

    private val affectedServicesContainer: LineListView = itemView.findViewById(R.id.services_container)
    private val affectedServices: TextView = itemView.findViewById(R.id.affected_services)
    private val affectedStopsContainer: FlexboxLayout = itemView.findViewById(R.id.stops_container)
    private val affectedStops: TextView = itemView.findViewById(R.id.affected_stops)
    private val dates: TextView = itemView.findViewById(R.id.dates)
    private val title: TextView = itemView.findViewById(R.id.title)

    fun bindAlert(alert: DisruptionAlert) {
        // Holders are reused for different alerts, so sections and labels left from the previous
        // alert must be cleared before the new one is filled in.
        affectedServices.visibility = View.GONE
        affectedServicesContainer.visibility = View.GONE
        affectedServicesContainer.removeAllViews()
        affectedStops.visibility = View.GONE
        affectedStopsContainer.visibility = View.GONE
        affectedStopsContainer.removeAllViews()

        title.text = alert.header
        val activePeriod = alert.activePeriods.firstOrNull()
        // Only the first active period is shown; with none, the dates row is hidden, and a missing
        // start or end is passed to formatDateRange as null.
        dates.visibility = activePeriod?.let {
            dates.text = formatDateRange(
                (it.start?.let { start -> parseDateTime(start) }) to (it.end?.let { end -> parseDateTime(end) })
            )
            View.VISIBLE
        } ?: View.GONE


        val lines = alert.embeds.lines
        affectedServicesContainer.showAlertIcon = false
        affectedServicesContainer.lines = lines
        if (lines.isNotEmpty()) {
            affectedServices.visibility = View.VISIBLE
            affectedServicesContainer.visibility = View.VISIBLE
        }

        val stops = alert.embeds.stops
        for (stop in stops) {
            val stopLabel = TextView(affectedStops.context)
            // Converts 2dp to pixels for the screen's density; the label gets four times that
            // horizontally and once vertically, which is 8dp by 2dp.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                stopLabel.resources.displayMetrics
            ).toInt()

            stopLabel.text = stop.commonName
            stopLabel.background = stopLabel.resources.getDrawable(R.drawable.stop_indicator_background)
            stopLabel.gravity = Gravity.CENTER
            stopLabel.typeface = ResourcesCompat.getFont(stopLabel.context, R.font.medium)
            // getDimension already returns pixels, so the size unit is pixels to avoid scaling the
            // text a second time.
            stopLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, stopLabel.resources.getDimension(R.dimen.passenger_body_text))
            stopLabel.setPadding(padding * 4, padding , padding * 4, padding)

            affectedStopsContainer.addView(stopLabel)
        }
        if (stops.isNotEmpty()) {
            affectedStops.visibility = View.VISIBLE
            affectedStopsContainer.visibility = View.VISIBLE
        }

        // A new listener is set on every bind, so a tap always opens the alert the row currently
        // shows.
        itemView.setOnClickListener(AlertClickListener(alert))
    }

    private class AlertClickListener(private val alert: DisruptionAlert) : View.OnClickListener {

        override fun onClick(view: View) {
            val context = view.context

            val intent = Intent(view.context, DisruptionDetailActivity::class.java)
            // The detail screen gets the alert under the key "extra_disruption", the only extra
            // this intent carries.
            intent.putExtra("extra_disruption", alert)
            LegacyAnalyticsEvents.trackServiceAlertDetailOpened(
                "DisruptionsActivity", alert.header, view.context
            )
            context.startActivity(intent)
        }
    }
}
