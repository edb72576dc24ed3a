/*
 * Supplies fixed stop and stop-visit objects through the StopsMockProvider contract: six stops and
 * four visit variants built by getters, plus four provider overrides that wrap them. Every getter
 * constructs a new object on each read, so callers can change what they get without affecting
 * other readers. The lazy overrides run once on first access and then return the same cached
 * instance, so time-based fields such as DateTime.now() are fixed at that first read. Line
 * references come from LinesMock, which must expose LINE_1, LINE_2 and LINE_3.
 */
package data.mock

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.stops.Bearing
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopLinks
import com.fensanix.api.features.network.stops.StopRestriction
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.api.features.network.stops.StopVisitLinks
import com.fensanix.api.features.network.stops.StopVisitsApiEmbeds
import com.fensanix.api.features.network.stops.StopsApiEmbeds
import com.fensanix.framework.util.asApiString
import data.mock.provider.StopsMockProvider
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.Point
import org.joda.time.DateTime
import org.joda.time.LocalDate

object StopsMock : StopsMockProvider {

    /**
     * Built once from a STOP_1 read; later reads return that same Stop, unlike reading STOP_1
     * directly, which builds a new one each time.
     */
    override val API_STOP: Stop by lazy { STOP_1 }

    /**
     * A one-element list whose Stop is a separate STOP_1 instance from the one cached in API_STOP,
     * because each STOP_1 read constructs anew.
     */
    override val API_AREA_STOPS: StopsApiEmbeds by lazy {
        StopsApiEmbeds(arrayListOf(
                STOP_1
        ))
    }

    /**
     * Eight visits in display order: a pick-up-only VISIT_1, a cancelled visit, then six VISIT_1
     * variants with clock-style display times. Each VISIT_1 read yields a new StopVisit, so every
     * apply block edits only its own copy; if VISIT_1 were a stored val, all seven of those
     * entries would be one object carrying the last block's edits.
     */
    override val API_STOP_VISITS: StopVisitsApiEmbeds by lazy {
        // The fourth entry rebuilds links from its existing line alone, so no journey link is
        // passed, and it pairs that with a null expected time and isRealTime false. The fifth,
        // seventh and eighth entries reassign links.line to LINE_2 on their own copy, and the
        // others keep LINE_1. The eighth also drops real-time data but keeps its journey link.
        StopVisitsApiEmbeds(arrayListOf(
                VISIT_1.apply { _restriction = StopRestriction.pickUpOnly },
                VISIT_CANCELLED,
                VISIT_1.apply { displayTime = "12:15"; _restriction = StopRestriction.setDownOnly },
                VISIT_1.apply { displayTime = "12:25"; expectedDepartureTime = null; isRealTime = false; destinationName = "Cancelled Destination"; links = StopVisitLinks(line = links.line) },
                VISIT_1.apply { displayTime = "12:35"; links.line = LinesMock.LINE_2 },
                VISIT_1.apply { displayTime = "12:37" },
                VISIT_1.apply { displayTime = "12:47"; links.line = LinesMock.LINE_2 },
                VISIT_1.apply { displayTime = "13:04"; links.line = LinesMock.LINE_2; expectedDepartureTime = null; isRealTime = false; destinationName = "Cancelled Destination" }
        ))
    }

    /**
     * Holds no features, so anything drawn from it shows no stop shapes.
     */
    override val API_STOPS_GEOJSON: FeatureCollection by lazy {
        FeatureCollection()
    }

    /**
     * The only stop here with vehicles and shapes links and with all three lines. Its atcoCode is
     * repeated in every link path, so changing one means changing them all.
     */
    val STOP_1: Stop
        get() = Stop(
                commonName = "Stop Name",
                stopType = "bus",
                indicator = "adj",
                bearing = Bearing.N,
                atcoCode = "atco-0001",
                links = StopLinks(
                        self = Link("/network/stops/atco-0001"),
                        visits = Link("/network/stops/atco-0001/visits"),
                        vehicles = Link("/network/stops/atco-0001/vehicles"),
                        shapes = Link("/network/stops/atco-0001/shapes"),
                        lines = arrayListOf(LinesMock.LINE_1, LinesMock.LINE_2, LinesMock.LINE_3)
                ),
                location = Point(-0.6077, 51.4828)
        )

    /**
     * STOP_2 to STOP_6 follow STOP_1's layout but have only self and visits links, and they differ
     * in atcoCode, name, line list and location.
     */
    val STOP_2: Stop
        get() = Stop(
                commonName = "Stop 2 Name",
                stopType = "bus",
                indicator = "adj",
                bearing = Bearing.N,
                atcoCode = "atco-0002",
                links = StopLinks(
                        self = Link("/network/stops/atco-0002"),
                        visits = Link("/network/stops/atco-0002/visits"),
                        lines = arrayListOf(LinesMock.LINE_1, LinesMock.LINE_2)
                ),
                location = Point(-0.6058, 51.4808)
        )

    /**
     * Served by LINE_1 and LINE_2, the same pair as STOP_2.
     */
    val STOP_3: Stop
        get() = Stop(
                commonName = "Stop 3 Name",
                stopType = "bus",
                indicator = "adj",
                bearing = Bearing.N,
                atcoCode = "atco-0003",
                links = StopLinks(
                        self = Link("/network/stops/atco-0003"),
                        visits = Link("/network/stops/atco-0003/visits"),
                        lines = arrayListOf(LinesMock.LINE_1, LinesMock.LINE_2)
                ),
                location = Point(-0.6076, 51.4800)
        )

    /**
     * Served by LINE_2 alone.
     */
    val STOP_4: Stop
        get() = Stop(
                commonName = "Stop 4 Name",
                stopType = "bus",
                indicator = "adj",
                bearing = Bearing.N,
                atcoCode = "atco-0004",
                links = StopLinks(
                        self = Link("/network/stops/atco-0004"),
                        visits = Link("/network/stops/atco-0004/visits"),
                        lines = arrayListOf(LinesMock.LINE_2)
                ),
                location = Point(-0.6128, 51.4800)
        )

    /**
     * Served by LINE_1 alone.
     */
    val STOP_5: Stop
        get() = Stop(
                commonName = "Stop 5 Name",
                stopType = "bus",
                indicator = "adj",
                bearing = Bearing.N,
                atcoCode = "atco-0005",
                links = StopLinks(
                        self = Link("/network/stops/atco-0005"),
                        visits = Link("/network/stops/atco-0005/visits"),
                        lines = arrayListOf(LinesMock.LINE_1)
                ),
                location = Point(-0.6170, 51.4804)
        )

    /**
     * Served by LINE_3 alone, the only stop besides STOP_1 that lists that line.
     */
    val STOP_6: Stop
        get() = Stop(
                commonName = "Stop 6 Name",
                stopType = "bus",
                indicator = "adj",
                bearing = Bearing.N,
                atcoCode = "atco-0006",
                links = StopLinks(
                        self = Link("/network/stops/atco-0006"),
                        visits = Link("/network/stops/atco-0006/visits"),
                        lines = arrayListOf(LinesMock.LINE_3)
                ),
                location = Point(-0.6229, 51.4801)
        )

    /**
     * A real-time visit whose aimed and expected times both come from DateTime.now() at the moment
     * of the read. Its journey link carries the current date formatted by asApiString, so both
     * values follow the clock on every read.
     */
    val VISIT_1: StopVisit
        get() = StopVisit(
                displayTime = "5 mins",
                aimedDepartureTime = DateTime.now(),
                expectedDepartureTime = DateTime.now(),
                destinationName = "Destination",
                isRealTime = true,
                links = StopVisitLinks(
                        line = LinesMock.LINE_1,
                        journey = Link("/network/journeys/mock-operator:atco-0001?date=" + LocalDate.now().asApiString())
                )
        )

    /**
     * Same line and journey link as VISIT_1, but with isRealTime false and a null expected time,
     * which leaves only the aimed time.
     */
    val VISIT_NO_REALTIME: StopVisit
        get() = StopVisit(
                displayTime = "12:00",
                isRealTime = false,
                aimedDepartureTime = DateTime.now(),
                expectedDepartureTime = null,
                destinationName = "Destination",
                links = StopVisitLinks(
                        line = LinesMock.LINE_1,
                        journey = Link("/network/journeys/mock-operator:atco-0001?date=" + LocalDate.now().asApiString())
                )
        )

    /**
     * Marked cancelled, with both times null, on LINE_3, and it still carries a journey link.
     */
    val VISIT_CANCELLED: StopVisit
        get() = StopVisit(
                displayTime = "12:05",
                cancelled = true,
                expectedDepartureTime = null,
                isRealTime = false,
                destinationName = "Cancelled journey",
                aimedDepartureTime = null,
                links = StopVisitLinks(
                        line = LinesMock.LINE_3,
                        journey = Link("/network/journeys/mock-operator:atco-0001?date=" + LocalDate.now().asApiString())
                )
        )

    /**
     * Omits the journey argument to StopVisitLinks, so only the line link is set. isRealTime and
     * cancelled are not passed and take whatever defaults StopVisit declares.
     */
    val VISIT_NO_JOURNEYS: StopVisit
        get() = StopVisit(
                displayTime = "12:00",
                aimedDepartureTime = DateTime.now(),
                expectedDepartureTime = null,
                destinationName = "Destination",
                links = StopVisitLinks(line = LinesMock.LINE_1)
        )

}
