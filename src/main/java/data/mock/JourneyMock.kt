/*
 * Supplies one fixed journey on LINE_1 made of four stop visits, at 00:00, 00:15, 00:25 and 00:35,
 * each with equal arrival and departure times. The visit getters build new objects on every read
 * and JOURNEY_1 reads all four, while API_JOURNEY keeps the first journey it builds.
 */
package data.mock

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.linejourney.Journey
import com.fensanix.api.features.network.linejourney.JourneyEmbeds
import com.fensanix.api.features.network.linejourney.JourneyLinks
import com.fensanix.api.features.network.stops.StopRestriction
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.api.features.network.stops.StopVisitLinks
import com.fensanix.framework.util.asDateTime

import data.mock.provider.JourneyMockProvider

object JourneyMock: JourneyMockProvider {

    /**
     * The first visit is pick-up only and the second set-down only; the third and fourth pass no
     * restriction.
     */
    val VISIT_1 get() =
        StopVisit(
            displayTime = "00:00",
            aimedArrivalTime = "2022-01-01T00:00:00Z".asDateTime(),
            aimedDepartureTime = "2022-01-01T00:00:00Z".asDateTime(),
            _restriction = StopRestriction.pickUpOnly,
            links = StopVisitLinks(stop = StopsMock.STOP_1)
        )

    val VISIT_2 get() =
        StopVisit(
            displayTime = "00:15",
            aimedArrivalTime = "2022-01-01T00:15:00Z".asDateTime(),
            aimedDepartureTime = "2022-01-01T00:15:00Z".asDateTime(),
            _restriction = StopRestriction.setDownOnly,
            links = StopVisitLinks(stop = StopsMock.STOP_2)
        )

    val VISIT_3 get() =
        StopVisit(
            displayTime = "00:25",
            aimedArrivalTime = "2022-01-01T00:25:00Z".asDateTime(),
            aimedDepartureTime = "2022-01-01T00:25:00Z".asDateTime(),
            links = StopVisitLinks(stop = StopsMock.STOP_3)
        )

    /**
     * Links to STOP_5, so this journey passes over STOP_4.
     */
    val VISIT_4 get() =
        StopVisit(
            displayTime = "00:35",
            aimedArrivalTime = "2022-01-01T00:35:00Z".asDateTime(),
            aimedDepartureTime = "2022-01-01T00:35:00Z".asDateTime(),
            links = StopVisitLinks(stop = StopsMock.STOP_5)
        )

    val JOURNEY_1 get() =
        Journey(
            JourneyEmbeds(arrayListOf(VISIT_1, VISIT_2, VISIT_3, VISIT_4), line = LinesMock.LINE_1),
            JourneyLinks(shapes = Link("/shapes/line-journey"))
        )

    /**
     * Lazy, so every read returns the same Journey, whereas each read of JOURNEY_1 builds a new
     * one.
     */
    override val API_JOURNEY: Journey by lazy {
        JOURNEY_1
    }
}
