package com.fensanix.features.timetables.ui.viewmodel.mapper

import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.timetables.api.Cell
import com.fensanix.features.timetables.api.TimetableAdapterSet
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewState
import com.fensanix.api.features.network.lines.Timetable
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.util.as24hrDisplay

/**
 * Mapper for service line details and stop time requests. Builds the [TimetableViewState] for the
 * service selected by id, falling back to the first line of the timetable.
 */

class ViewStateMapper() :
    Function4<FavouritesRepository,TimetableViewState,Timetable,String?,TimetableViewState> {

    override fun invoke(
        favouritesRepo: FavouritesRepository,
        state: TimetableViewState,
        timetable: Timetable,
        selectedServiceId: String?
    ):TimetableViewState{
        // An id with no match, including null, falls back to the first line; first() throws if the
        // timetable has no lines.
        val currentService = timetable.embeds.lines.firstOrNull { it.id == selectedServiceId }
            ?: timetable.embeds.lines.first()
        val isFav = favouritesRepo.isFavourite(currentService)
        //Build the timetable rows
        val timetableMatrix = ArrayList<ArrayList<Cell>>()
        // Create Row 0 (Header Row)
        // Start with the corner block, then loop through all the buses
        val headerRow = ArrayList<Cell>()
        headerRow.add(Cell.Corner) // Top-left corner

        // Journeys without a linked line add no header, so the header row can be shorter than the
        // journey count and later columns shift against it.
        timetable.embeds.journeys.forEach { journey ->
            journey.links?.line?.let { journeyService ->
                headerRow.add(
                    Cell.ColumnHeader(
                        journeyService.shortName,
                        journeyService.colors,
                        ))
            }
        }
        timetableMatrix.add(headerRow)

        // Create Rows 1 to N (Stop Rows)
        timetable.embeds.waypoints.forEach { waypoint ->
            val stopRow = ArrayList<Cell>()

            // Add the first cell (the stop name)
            waypoint.links.stop?.let {
                // Only waypoints with a stop get cells; a stopless waypoint leaves an empty row,
                // and any visit mapped to it is skipped because cell 0 is missing.
                stopRow.add(Cell.RowHeader(
                    stop = it,
                    isFavourite = favouritesRepo.isFavourite(it),
                    principle = waypoint.principle))

                // Every column starts as "-", so a journey that never visits this stop still shows
                // a placeholder in its column.
                val initRow = List(timetable.embeds.journeys.size) {
                    Cell.TimeCell(time="-")
                }
                stopRow.addAll(initRow)
            }
            timetableMatrix.add(stopRow)

        }

        // Every bus (journey) in the timetable
        timetable.embeds.journeys.forEachIndexed { busIndex, journey ->
            val columnIndex = busIndex + 1 // Column 0 is for stop names
            // Every stop (visit) that bus makes
            journey.embeds?.visits?.forEach { visit ->

                // --- Find the correct ROW for this visit ---

                // Find the waypoint this visit belongs to; unmatched visits fall back to the first one
                var stopRowIndex: Int = 0
                // Rows match visits by waypoint href, in waypoint order; rows are added for every
                // waypoint, so row index + 1 always exists in the matrix.
                for(int in timetable.embeds.waypoints.indices){
                    if(visit.links.waypoint?.href == timetable.embeds.waypoints[int].links.self.href){
                        stopRowIndex = int
                        break
                    }
                }
                // Get the time for this visit

                val timeValue = visit.aimedDepartureTime ?: visit.aimedArrivalTime
                // A visit with neither departure nor arrival time leaves the "-" placeholder;
                // departure wins when both are present.
                if (timeValue != null) {
                    // +1 because row 0 holds the column headers
                    val headerRow = timetableMatrix[stopRowIndex + 1].getOrNull(0) as? Cell.RowHeader ?: return@forEach
                    val boolean = headerRow.principle
                    // Place the time in the correct (row, column)
                    timetableMatrix[stopRowIndex + 1][columnIndex] = Cell.TimeCell(
                        time = timeValue.as24hrDisplay(),
                        restriction = visit.restriction,
                        principle = boolean)
                }
            }
        }

        val newTable =TimetableAdapterSet(currentService.colors,timetableMatrix)
        // Loading and error are always cleared, and a fresh nonce is set so the new state differs
        // from the old one even with equal content.
        return with(state){copy(
            timetable = timetable,
            dataset = newTable,
            service = currentService,
            direction = timetable.embeds.direction,
            favourite = isFav,
            isLoading = false,
            viewError = null,
            nonce = Nonce.stringNonce?.invoke() ?:Nonce._StringNonce())
        }
    }
}
