/*
 * Supplies fixed journey-plan fixtures through PlanMockProvider. API_PLANS is the response object
 * and is built once, while JOURNEY_PLAN_1 to JOURNEY_PLAN_3 are getters that construct a new Plan
 * on every read. Each Plan is built from legs, optional fares, a trailing number and a label. Leg
 * times are parsed from ISO-8601 strings with asDateTime. Paths are GeoJSON LineStrings, with
 * longitude before latitude, as LngLatAlt(-1.984, 50.7287) shows. Bus legs refer to lines and
 * stops from LinesMock and StopsMock, so those fixtures are read whenever a plan getter runs.
 */
package data.mock

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.journeyplanner.FareFulfilment
import com.fensanix.api.features.network.journeyplanner.FareFulfilmentLinks
import com.fensanix.api.features.network.journeyplanner.Leg
import com.fensanix.api.features.network.journeyplanner.LegLinks
import com.fensanix.api.features.network.journeyplanner.Plan
import com.fensanix.api.features.network.journeyplanner.PlanApiResponseEmbeds
import com.fensanix.api.features.network.journeyplanner.PlanEmbeds
import com.fensanix.api.features.network.journeyplanner.PlanFare
import com.fensanix.api.features.network.journeyplanner.PlanFareEmbeds
import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.fensanix.framework.util.asDateTime

import data.mock.provider.PlanMockProvider

import net.callumtaylor.geojson.LineString
import net.callumtaylor.geojson.LngLatAlt

object PlanMock : PlanMockProvider {
    /**
     * Built on first read and kept, so every later read returns the same response, holding only
     * the JOURNEY_PLAN_1 instance created at that moment. Plans 2 and 3 are not in it and must be
     * read directly. Because JOURNEY_PLAN_1 is a getter, reading it again gives a separate Plan,
     * not the one inside this list. The two plans with fares differ in the mobile ticket amount
     * (490 in plan 1, 500 in plan 2), while the paper ticket stays at 250 in both.
     */
    override val API_PLANS: PlanApiResponseEmbeds by lazy { PlanApiResponseEmbeds(arrayListOf(JOURNEY_PLAN_1)) }

    /*
     * Single bus leg on line 1, calling at multiple stops
     * Two fares
     */
    val JOURNEY_PLAN_1
        get() = Plan(
                PlanEmbeds(
                        arrayListOf(
                                Leg(
                                        departureDateTime = "1970-01-01T12:00:00+00:00".asDateTime(),
                                        arrivalDateTime = "1970-01-01T13:00:00+00:00".asDateTime(),
                                        mode = "bus",
                                        links = LegLinks(LinesMock.LINE_1, arrayListOf(StopsMock.STOP_1, StopsMock.STOP_2)),
                                        path = LineString(arrayListOf(
                                                LngLatAlt(-1.984, 50.7287),
                                                LngLatAlt(-1.97237, 50.72274)
                                        )),
                                        distance = "1580")
                        ), arrayListOf(
                        PlanFare("dayrider", "Dayrider", PlanFareEmbeds(listOf(
                                FareFulfilment("Mobile ticket", "Purchase and use in app", null, "mobileApp", listOf("creditCard", "debitCard", "voucher"), 490, FareFulfilmentLinks(Link("/ticketing/topups/1234", title="1234")))
                        ), PassengerClass("adult", 0, "Adult"))),
                        PlanFare("paperticket", "Paper ticket", PlanFareEmbeds(listOf(
                                FareFulfilment("Paper ticket", "Purchase and use in app", null, "paperTicket", listOf("creditCard", "debitCard", "voucher"), 250, FareFulfilmentLinks(Link("/ticketing/topups/abcd", title="abcd")))
                        ), PassengerClass("adult", 0, "Adult"))))),
                100,
                "From <strong>£1.00</strong>"
        )
    /*
     * Walk, then bus on line 1 (multiple stops), then bus on line 2 (single stop)
     * Two fares
     */
    val JOURNEY_PLAN_2
        get() =
            Plan(
                    PlanEmbeds(
                            arrayListOf(
                                    Leg(
                                            departureDateTime = "1970-01-02T12:00:00+00:00".asDateTime(),
                                            arrivalDateTime = "1970-01-02T12:05:00+00:00".asDateTime(),
                                            mode = "walk",
                                            path = LineString(arrayListOf(
                                                    LngLatAlt(-1.9866, 50.7337),
                                                    LngLatAlt(-1.9839, 50.7286)
                                            )),
                                            distance = "1000"),
                                    Leg(
                                            departureDateTime = "1970-01-02T12:05:00+00:00".asDateTime(),
                                            arrivalDateTime = "1970-01-02T13:00:00+00:00".asDateTime(),
                                            mode = "bus",
                                            links = LegLinks(LinesMock.LINE_1, arrayListOf(StopsMock.STOP_1, StopsMock.STOP_2)),
                                            path = LineString(arrayListOf(
                                                    LngLatAlt(-1.984, 50.7287),
                                                    LngLatAlt(-1.97237, 50.72274)
                                            )),
                                            distance = "1580"),
                                    Leg(
                                            departureDateTime = "1970-01-02T13:00:00+00:00".asDateTime(),
                                            arrivalDateTime = "1970-01-02T13:15:00+00:00".asDateTime(),
                                            mode = "bus",
                                            path = LineString(arrayListOf(
                                                    LngLatAlt(-1.9724, 50.7227),
                                                    LngLatAlt(-1.967, 50.7252)
                                            )),
                                            links = LegLinks(
                                                    LinesMock.LINE_2,
                                                    arrayListOf(StopsMock.STOP_2)
                                            )
                                    )
                            ),
                            arrayListOf(
                                    PlanFare("dayrider", "Dayrider", PlanFareEmbeds(listOf(
                                            FareFulfilment("Mobile ticket", "Purchase and use in app", null, "mobileApp", listOf("creditCard", "debitCard", "voucher"), 500, FareFulfilmentLinks(Link("/ticketing/topups/1234", title="1234")))
                                    ), PassengerClass("adult", 0, "Adult"))),
                                    PlanFare("paperticket", "Paper ticket", PlanFareEmbeds(listOf(
                                            FareFulfilment("Paper ticket", "Purchase and use in app", null, "paperTicket", listOf("creditCard", "debitCard", "voucher"), 250, FareFulfilmentLinks(Link("/ticketing/topups/abcd", title="abcd")))
                                    ), PassengerClass("adult", 0, "Adult")))
                            )
                    ), 500,
                    "From <strong>£5.00</strong>"
            )

    /*
    * Single leg, walk to destination
     */
    val JOURNEY_PLAN_3
            get() = Plan(
                    PlanEmbeds(
                            arrayListOf(
                                    Leg(
                                            departureDateTime = "1970-01-01T12:00:00+00:00".asDateTime(),
                                            arrivalDateTime = "1970-01-01T12:14:00+00:00".asDateTime(),
                                            mode = "walk",
                                            path = LineString(arrayListOf(
                                                    LngLatAlt(-1.9765, 50.7306),
                                                    LngLatAlt(-1.9733, 50.7277),
                                                    LngLatAlt(-1.9728, 50.7273),
                                                    LngLatAlt(-1.9696, 50.7267),
                                                    LngLatAlt(-1.9667, 50.7252),
                                                    LngLatAlt(-1.9630, 50.7235),
                                                    LngLatAlt(-1.9599, 50.7232)
                                            )),
                                            distance = "1202")
                            )
                    ), 100,
                    null
            )

}
