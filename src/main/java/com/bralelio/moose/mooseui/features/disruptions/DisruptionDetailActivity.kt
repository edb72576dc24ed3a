/*
 * Reads a parcelable DisruptionAlert and fills the detail views, hiding each optional section when
 * it has nothing to show: the dates without an active period, the lines list and its label without
 * lines, and the stops text without stops.
 */
package com.bralelio.moose.mooseui.features.disruptions

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.view.LineListView
import com.bralelio.util.formatDateRange
import com.bralelio.util.parseDateTime

/**
 * One disruption alert, passed in the "extra_disruption" extra: its header, first active period,
 * description, and the lines and stops it affects.
 */
class DisruptionDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disruption_detail_earlier)
        setSupportActionBar(findViewById(R.id.default_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // return finish() leaves onCreate right after finishing, so no view below is touched when
        // the extra is absent.
        val alert = intent.getParcelableExtra<DisruptionAlert>("extra_disruption") ?: return finish()
        title = alert.header
        findViewById<TextView>(R.id.title).text = alert.header
        findViewById<TextView>(R.id.description).text = alert.description

        val dates = findViewById<TextView>(R.id.dates)
        val period = alert.activePeriods.firstOrNull()
        dates.visibility = if (period == null) View.GONE else View.VISIBLE
        period?.let {
            // A missing start or end is passed as null in the pair, e.g. a start with no end gives
            // (parsed start, null).
            dates.text = formatDateRange(
                (it.start?.let { start -> parseDateTime(start) }) to (it.end?.let { end -> parseDateTime(end) }))
        }

        val lines = findViewById<LineListView>(R.id.services_container)
        lines.showAlertIcon = false
        lines.lines = alert.embeds.lines
        // One value drives both the list and its label, so they show and hide together.
        val showLines = if (alert.embeds.lines.isEmpty()) View.GONE else View.VISIBLE
        lines.visibility = showLines
        findViewById<View>(R.id.affected_services).visibility = showLines

        val stops = findViewById<TextView>(R.id.affected_stops)
        stops.visibility = if (alert.embeds.stops.isEmpty()) View.GONE else View.VISIBLE
        // Set even when hidden; names are joined with a comma and space, e.g. stops A and B give
        // A, B.
        stops.text = getString(R.string.disruption_affected_stops, alert.embeds.stops.joinToString(", ") { it.commonName })
    }

    override fun onResume() {
        super.onResume()
        AnalyticsEvents.trackActivity(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
