/*
 * Finds the disruption alerts in the DisruptionCache that concern a stop or its lines, and binds a
 * banner that shows their count and opens the disruption screens when tapped.
 * getAlertsForStopAndLines does the matching. hasActiveAlerts narrows its result to a point in
 * time, and bindAlertBanner passes it through deduplicate before showing the count. Every method
 * reads the cache at call time and yields an empty or false result when the cache holds no
 * disruptions.
 */
package com.bralelio.moose.mooseui.disruptions

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.cache.DisruptionCache
import com.bralelio.moose.mooseui.features.disruptions.DisruptionDetailActivity
import com.bralelio.moose.mooseui.features.disruptions.DisruptionsActivity
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents
import com.bralelio.moose.mooseui.utils.deduplicate
import com.bralelio.moose.mooseui.utils.filterActive
import org.joda.time.DateTime

object DisruptionAlertHelper {
    @JvmStatic
    fun getAlerts(dataProvider: DisruptionCache): ArrayList<DisruptionAlert> {
        // Only alerts that list at least one stop are kept; if the cache, its embeds or its alerts
        // are null, a new empty list is returned.
        return dataProvider.disruptions?.embeds?.alerts
                ?.filter { it.embeds.stops.isNotEmpty() }
                ?.let { deduplicate(it as ArrayList<DisruptionAlert>) } ?: arrayListOf()
    }

    // An alert matches when it lists the stop, shares a line with linesUri, or lists a line whose href equals stopUrl.
    @JvmStatic
    fun getAlertsForStopAndLines(dataProvider: DisruptionCache,
                                 stopUrl: String?,
                                 linesUri: List<Line>?): ArrayList<DisruptionAlert> {
        // Each alert is added at most once, because contains is checked before every add, and
        // alerts keep the cache's order.
        val alerts = arrayListOf<DisruptionAlert>()

        dataProvider.disruptions?.let { disruptionResponse ->
            disruptionResponse.embeds.alerts.forEach { alert ->
                alert.embeds.stops.filter { it.url == stopUrl }.takeIf { it.isNotEmpty() }?.let {
                    if (!alerts.contains(alert)) alerts.add(alert)
                }

                // The nested loop compares every line href of the alert with every href in
                // linesUri, so its cost grows with the product of the two counts; a null linesUri
                // skips this check.
                alert.embeds.lines.forEach { line ->
                    linesUri?.forEach {
                        if (line.resolveHref() == it.resolveHref() && !alerts.contains(alert)) {
                            alerts.add(alert)
                        }
                    }
                }

                // This check lets a line's href be passed in the stopUrl slot, which is what
                // bindAlertBanner does when it is given only a line.
                alert.embeds.lines.filter { it.resolveHref() == stopUrl }.takeIf { it.isNotEmpty() }?.let {
                    if (!alerts.contains(alert)) alerts.add(alert)
                }
            }
        }

        return alerts
    }

    @JvmStatic
    fun hasActiveAlerts(dataProvider: DisruptionCache,
                        stopUrl: String? = null,
                        linesUri: List<Line>? = null,
                        dateTime: DateTime = DateTime.now()): Boolean {
        val alerts = getAlertsForStopAndLines(dataProvider, stopUrl, linesUri)
        // True when at least one matched alert survives filterActive for dateTime; dateTime
        // defaults to the moment of the call.
        return alerts.filterActive(dateTime).isNotEmpty()
    }

    @JvmStatic
    fun bindAlertBanner(alertContainer: View, dataProvider: DisruptionCache,
                        stop: Stop?, line: Line?) {

        // The banner is hidden first, so a reused view stays hidden when the cache is empty or
        // nothing matches.
        alertContainer.visibility = View.GONE

        if (dataProvider.disruptions != null) {
            // The stop takes precedence: when both are given, the line's href and links are
            // ignored, and when neither is given, both values are null.
            val stopUri = stop?.url ?: line?.resolveHref()
            val lineUri = stop?.links?.lines ?: line?.lineLinks?.lines

            val pageAlerts = getAlertsForStopAndLines(dataProvider, stopUri, lineUri)
            val deduplicatedAlerts = deduplicate(pageAlerts)

            val context = alertContainer.context

            if (deduplicatedAlerts.size > 0) {
                alertContainer.visibility = View.VISIBLE
                val detailTextView = alertContainer.findViewById<TextView>(R.id.alert_details_text)
                // The plural text uses the deduplicated count, so five matched alerts that
                // deduplicate to three read as 3.
                detailTextView.text = context.resources.getQuantityString(R.plurals.disruption_updates,
                        deduplicatedAlerts.size, deduplicatedAlerts.size)

                // The handler works with pageAlerts, the list before deduplicate. Exactly one
                // alert opens the detail screen with that alert under extra_disruption; any other
                // count opens the list screen with all of them under disruptions.
                alertContainer.setOnClickListener {
                    var nextActivity = Intent(it.context, DisruptionsActivity::class.java)

                    if (pageAlerts.size == 1) {
                        nextActivity = Intent(it.context, DisruptionDetailActivity::class.java)
                        nextActivity.putExtra("extra_disruption", pageAlerts[0])
                        LegacyAnalyticsEvents.trackServiceAlertTapped(it.context.javaClass.simpleName, if (stop != null) "stop" else if (line != null) " line" else "", it.context)
                    } else {
                        nextActivity.putExtra("disruptions", pageAlerts)
                        LegacyAnalyticsEvents.trackServiceAlertTapped(it.context.javaClass.simpleName, "multiple", it.context)
                    }

                    AnalyticsEvents.logDisruptionAlertPressed(it.context, pageAlerts)
                    it.context.startActivity(nextActivity)
                }
            }
        }
    }
}
