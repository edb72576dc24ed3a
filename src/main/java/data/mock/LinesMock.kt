/*
 * Supplies fixed network data for lines and timetables: four lines, two directions and a timetable
 * whose journeys are generated. Each plain getter builds fresh objects on every read, so changing
 * one result does not affect another, while API_LINES and API_TIMETABLE are lazy and keep the
 * first instance they build. The timetable's parts are joined by string: each generated stop visit
 * names its waypoint through the same timetable:waypoint:n link that the matching waypoint uses as
 * its self link, so the two must stay in step.
 */
package data.mock

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.linejourney.Journey
import com.fensanix.api.features.network.linejourney.JourneyEmbeds
import com.fensanix.api.features.network.linejourney.JourneyLinks
import com.fensanix.api.features.network.lines.DirectionObject
import com.fensanix.api.features.network.lines.DirectionObjectLinks
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LineEmbeds
import com.fensanix.api.features.network.lines.LineLinks
import com.fensanix.api.features.network.lines.LineOperator
import com.fensanix.api.features.network.lines.LinesApiEmbeds
import com.fensanix.api.features.network.lines.Timetable
import com.fensanix.api.features.network.lines.TimetableEmbeds
import com.fensanix.api.features.network.lines.TimetableLink
import com.fensanix.api.features.network.lines.TimetableLinks
import com.fensanix.api.features.network.lines.Waypoint
import com.fensanix.api.features.network.lines.WaypointLinks
import com.fensanix.api.features.network.stops.StopRestriction
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.api.features.network.stops.StopVisitLinks
import com.fensanix.framework.util.asDateTime

import data.mock.provider.LinesMockProvider

object LinesMock: LinesMockProvider {

    /**
     * The only line with a timetable link (outbound direction) and a vehicles link; it also feeds
     * the favourites, the journey mock and the timetable switch link.
     */
    val LINE_1 get() =
        Line(
                id = "service-1",
                shortName = "1",
                _title = "Bus Line 1",
                description = "from Origin to Destination",
                detail = "via place, town, city",
                colors = Colours("#DE4D86", "#000000"),
                embeds = LineEmbeds(operator = LineOperator("mock-operator","mock-operator", "Operator")),
                links = LineLinks(
                        self = Link("/network/operators/mock-operator/lines/service-1"),
                        timetable = TimetableLink("/network/operators/mock-operator/lines/service-1/timetables", direction = "outbound"),
                        vehicles = Link("/network/operators/mock-operator/lines/line-1/vehicles"),
                        shapes = Link("/network/operators/mock-operator/lines/service-1/shapes")
                )
        )

    /**
     * Sets only self and shapes links, and is the second line in the timetable, where it stops at
     * fewer waypoints.
     */
    val LINE_2 get() =
        Line(
                id = "service-2",
                shortName = "2",
                _title = "Bus Line 2",
                description = "from Origin to Destination",
                detail = "via place, town, city",
                colors = Colours("#373b3e", "#ffffff"),
                embeds = LineEmbeds(operator = LineOperator("mock-operator","mock-operator", "Operator")),
                links = LineLinks(
                        self = Link("/network/operators/mock-operator/lines/service-2"),
                        shapes = Link("/network/operators/mock-operator/lines/service-2/shapes")
                )
        )

    /**
     * Has the longest title of the four lines and only a self link.
     */
    val LINE_3 get() =
        Line(
                id = "service-3",
                shortName = "3",
                _title = "Very long named Bus Line 3",
                description = "from Origin to Destination",
                detail = "via place, town, city",
                colors = Colours("#84E6F8", "#000000"),
                embeds = LineEmbeds(operator = LineOperator("mock-operator","mock-operator", "Operator")),
                links = LineLinks(
                        self = Link("/network/operators/mock-operator/lines/service-3")
                )
        )

    /**
     * The only line built without colors, so it gets whatever Line uses when that argument is left
     * out; it is not part of API_LINES.
     */
    val LINE_4 get() =
        Line(
                id = "service-4",
                shortName = "U",
                _title = "Unbranded Line",
                description = "from Origin to Destination",
                detail = "via place, town, city",
                embeds = LineEmbeds(operator = LineOperator("mock-operator","mock-operator", "Operator")),
                links = LineLinks(self = Link("/network/operators/mock-operator/lines/service-3"))
        )

    /**
     * Outbound and inbound differ only in name, end labels, vias and self link; both appear in the
     * timetable links, but only outbound is embedded.
     */
    val DIRECTION_OUTBOUND get() =
        DirectionObject(
                name = "outbound",
                origin = "Origin out",
                destination = "Destination out",
                vias = arrayListOf("Place 1", "Place 2", "Place 3", "Place 4"),
                links = DirectionObjectLinks(Link("/network/directions/outbound"))
        )

    val DIRECTION_INBOUND get() =
        DirectionObject(
                name = "inbound",
                origin = "Origin in",
                destination = "Destination in",
                vias = arrayListOf("Place 5", "Place 6", "Place 7", "Place 8"),
                links = DirectionObjectLinks(Link("/network/directions/inbound"))
        )

    val TIMETABLE_1_EMBEDS get() =
        TimetableEmbeds(
                lines = arrayListOf(LINE_1, LINE_2),
                direction = DIRECTION_OUTBOUND,
                waypoints = arrayListOf(
                        Waypoint(principle = true, links = WaypointLinks(
                                self = Link("timetable:waypoint:0"),
                                stop = StopsMock.STOP_1
                        )),
                        Waypoint(principle = true, links = WaypointLinks(
                                self = Link("timetable:waypoint:1"),
                                stop = StopsMock.STOP_2
                        )),
                        Waypoint(principle = false, links = WaypointLinks(
                                self = Link("timetable:waypoint:2"),
                                stop = StopsMock.STOP_3
                        )),
                        Waypoint(principle = true, links = WaypointLinks(
                                self = Link("timetable:waypoint:3"),
                                stop = StopsMock.STOP_4
                        )),
                        Waypoint(principle = false, links = WaypointLinks(
                                self = Link("timetable:waypoint:4"),
                                stop = StopsMock.STOP_5
                        )),
                        Waypoint(principle = true, links = WaypointLinks(
                                self = Link("timetable:waypoint:5"),
                                stop = StopsMock.STOP_6
                        ))
                ),
                journeys = ArrayList<Journey>().apply {
                    // One pair of journeys per hour, from 00:00 to 12:00
                    for (i in 0..12) {
                        // Line 1, calls at every waypoint
                        add(timetableJourney(i, listOf(0,1,2,3,4,5), LINE_1).apply {
                            // First stop is pick-up only
                            embeds!!.visits[0]._restriction = StopRestriction.pickUpOnly
                        })
                        // Line 2, skips waypoints 2 and 4
                        add(timetableJourney(i, listOf(0,1,3,5), LINE_2).apply {
                            // Second stop is set-down only
                            embeds!!.visits[1]._restriction = StopRestriction.setDownOnly
                        })
                    }
                }
        )

    /**
     * Lines and direction only; no waypoints or journeys are passed.
     */
    val TIMETABLE_2_EMBEDS get() =
        TimetableEmbeds(
                lines = arrayListOf(LINE_1, LINE_2),
                direction = DIRECTION_OUTBOUND
        )

    /**
     * The switch link is a URI template whose {?direction,date} part expands to optional query
     * parameters; its path uses LINE_1's operator id and line id, and a null operator would put
     * the text null into the path because of the safe call inside the string.
     */
    val TIMETABLE_1_LINKS get() =
        TimetableLinks(
            lines = arrayListOf(LINE_1, LINE_2),
            directions = arrayListOf(DIRECTION_OUTBOUND, DIRECTION_INBOUND),
            switch = Link("/network/operators/${LINE_1.embeds.operator?.id}/lines/${LINE_1.id}/timetables{?direction,date}", templated = true)
        )

    override val API_LINES: LinesApiEmbeds by lazy {
        LinesApiEmbeds(arrayListOf(LINE_1, LINE_2, LINE_3))
    }

    /**
     * Built once, so the 26 generated journeys are made only on first access.
     */
    override val API_TIMETABLE: Timetable by lazy {
        Timetable(TIMETABLE_1_LINKS, TIMETABLE_1_EMBEDS)
    }

    /**
     * Generates a journey calling at the given waypoints.
     *
     * @param offset the hour of the day the journey runs in.
     * @param waypoints indexes of the timetable waypoints to call at; waypoint n is visited at minute (n * 10) % 60.
     * @param line the line the journey links to.
     */
    private fun timetableJourney(offset: Int, waypoints: List<Int>, line: Line) = Journey(
            embeds = JourneyEmbeds(
                visits = ArrayList<StopVisit>().apply {

                    // Pads the hour to two digits, so offset 7 gives 07; the hour goes straight
                    // into the timestamp text with no range check.
                    val offsetTime = offset.toString().padStart(2, '0')

                    // Build up activities in the service day.
                    addAll(waypoints.mapIndexed { count, it ->
                        val offsetMinute = ((it * 10) % 60).toString().padStart(2, '0')
                        // count is the position within this journey, not the waypoint index, so
                        // the first and last calls are found even when waypoints are skipped.
                        val isFirst = (count == 0)
                        // A journey with a single waypoint is both first and last, so that visit
                        // gets neither an arrival nor a departure time.
                        val isLast = (count == waypoints.size - 1)
                        // Offset 3 with waypoints 0, 1, 3, 5 gives display times 03:00, 03:10,
                        // 03:30 and 03:50; the 03:00 visit has only a departure time, the 03:50
                        // visit only an arrival time, and the two between have both, equal to
                        // their display time on the fixed day used throughout.
                        StopVisit(
                                displayTime = "$offsetTime:$offsetMinute",
                                aimedArrivalTime = if (isFirst) null else "2022-01-01T$offsetTime:$offsetMinute:00Z".asDateTime(),
                                aimedDepartureTime = if (isLast) null else "2022-01-01T$offsetTime:$offsetMinute:00Z".asDateTime(),
                                links = StopVisitLinks(waypoint = Link("timetable:waypoint:$it"))
                        )
                    })
                }
            ),
            links = JourneyLinks(line = line)
    )
}
