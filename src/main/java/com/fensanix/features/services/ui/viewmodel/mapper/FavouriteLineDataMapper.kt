/*
 * Turns the user's favourite lines into service list items carrying each line's network changes,
 * active disruptions, combined name and links. A line is kept when its absolute href matches a
 * favourite, and changes and disruptions are matched by line id, directly or through a linked
 * line.
 */
package com.fensanix.features.services.ui.viewmodel.mapper

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.disruptions.JDisruption
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.services.JServiceListItem
import com.fensanix.moose.util.deduplicate
import com.fensanix.moose.util.filterActive
import com.fensanix.moose.util.toAbsHref
import jsonapi.Links

/**
 * Maps favourite lines, their network changes and disruptions into [JServiceListItem]s.
 */
class FavouriteLineDataMapper : (List<Line>, Map<Line, List<JNetworkChange>>, List<DisruptionAlert>, List<Link>) -> List<JServiceListItem> {

    override fun invoke(lines: List<Line>, changes: Map<Line, List<JNetworkChange>>, disruptions: List<DisruptionAlert>, favourites: List<Link>): List<JServiceListItem> {
        // Both favourite hrefs and line hrefs go through toAbsHref, so they compare in the same
        // form, and the hash set makes each line check a lookup.
        val favouriteLinks = hashSetOf<String>().also { set ->
            set.addAll(favourites.map { it.href.toAbsHref() })
        }

        // Changes come from every map key whose id, or any linked line's id, equals this line's
        // id; they are de-duplicated by change id and sorted by effective date, so a change listed
        // under two keys appears once.
        return lines.filter { it.href.toAbsHref() in favouriteLinks }
                .deduplicate()
                .map { line ->
                    val lineChanges = changes.keys
                            .filter { key -> key.id == line.id || key.links.lines.any { it.id == line.id } }
                            .let { keys -> changes.filterKeys { key -> key in keys } }
                            .values
                            .flatten()
                            .distinctBy { it.id }
                            .sortedBy { it.effectiveDate }

                    // An alert applies when any embedded line, or a line linked from one, has this
                    // line's id.
                    val lineDisruptions = disruptions.filter { alert -> alert.embeds.lines.any { link -> link.id == line.id || link.links.lines.any { it.id == line.id } } }
                            // Filter any disruptions which aren't active at the moment
                            .filterActive()
                            .map { JDisruption(it.id, it.header, it.description, it.activePeriods, null) }

                    // For example, "Red" with linked lines "Blue" and "Green" becomes "Red, Blue,
                    // Green".
                    val lineName = StringBuilder(line.longName)
                            .also { builder -> line.links.lines.takeIf { it.isNotEmpty() }?.let { builder.append(", ").append(it.joinToString { it.longName }) } }
                            .toString()

                    // Operator falls back to operator when operatorName is null; "self" is always
                    // added (an empty URI for a null href) and "timetable" only when present.
                    JServiceListItem(
                            line.id,
                            lineChanges,
                            lineDisruptions,
                            lineName,
                            line.description,
                            line.detail,
                            line.operatorName ?: line.operator,
                            line.colors,
                            Links.Builder()
                                    .add("self", jsonapi.Link.URI(line.links.self.href.orEmpty()))
                                    .also { builder -> line.links.timetable?.let { builder.add("timetable", jsonapi.Link.URI(it.href.orEmpty())) } }
                                    .build())
                }
    }
}
