/*
 * Provides a mock vehicle that moves around a fixed loop of ten points. A shared pointCounter
 * selects the current point through pointIndex. Only the two API getters advance the counter;
 * VEHICLE and VEHICLE_GEO then read the point at the new index, so each API read moves the vehicle
 * one step. The single-vehicle and list responses reuse the same id, line, direction, operator
 * name and meta map, so both describe one vehicle.
 */
package data.mock

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.LineBrand
import com.fensanix.api.features.network.lines.LineBrandLinks
import com.fensanix.api.features.network.vehicles.Vehicle
import com.fensanix.api.features.network.vehicles.VehicleEmbeds
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.api.features.network.vehicles.VehicleFeatureEmbeds
import com.fensanix.api.features.network.vehicles.VehicleFeatureProperties
import com.fensanix.api.features.network.vehicles.VehicleLinks
import com.fensanix.api.features.network.vehicles.VehicleLivery
import com.fensanix.api.features.network.vehicles.VehicleOccupancy
import com.fensanix.api.features.network.vehicles.VehiclesApiResponse

import data.mock.provider.VehiclesMockProvider

import net.callumtaylor.geojson.Point

object VehiclesMock : VehiclesMockProvider {

    /**
     * API_VEHICLE and API_VEHICLES share this counter, so a read of either one moves the position
     * seen by both.
     */
    var pointCounter = 0

    /**
     * Wraps the counter into the range 0 to 9; for example, a counter of 12 gives 12 % 10 = 2.
     */
    val pointIndex: Int
        get() = pointCounter % VEHICLE_POINTS.size

    /**
     * List of points so that the test vehicle will move around
     */
    val VEHICLE_POINTS: List<Point> = listOf(
        Point(-0.6125, 51.4799),
        Point(-0.6096, 51.4798),
        Point(-0.6075, 51.4800),
        Point(-0.6059, 51.4799),
        Point(-0.6057, 51.4809),
        Point(-0.6068, 51.4817),
        Point(-0.6076, 51.4825),
        Point(-0.6085, 51.4836),
        Point(-0.6076, 51.4841),
        Point(-0.6073, 51.4850)
    )

    /**
     * Vehicle meta
     */
    val VEHICLE_META: HashMap<String, out Any> = hashMapOf(
        "number_plate" to "AB12CDE",
        "type" to "singleDeckerBus",
        "levels" to 1,
        "payments_contactless" to true,
        "next_stop_announcements" to true,
        "pushchair_capacity" to 3.0,
        "cctv_image" to true,
        "cctv_image_and_audio" to true
    )

    /**
     * Ready to go vehicle GEO
     */
    val VEHICLE_GEO: VehicleFeature
        get() = VehicleFeature(
            location = VEHICLE_POINTS[pointIndex],
            properties = VehicleFeatureProperties(
                line = "Line 1",
                vehicle = "ABC-123",
                operator = OperatorMock.OPERATOR.name,
                direction = "N",
                null,
                meta = VEHICLE_META
            ),
            embeds = VehicleFeatureEmbeds(
                line = LinesMock.LINE_1
            )
        )

    /**
     * Ready to go vehicle object
     */
    val VEHICLE: Vehicle
        get() {
            val point = VEHICLE_POINTS[pointIndex]
            val name = OperatorMock.OPERATOR.name

            // meta is the same VEHICLE_META instance that VEHICLE_GEO uses. Its out projection
            // lets readers get values of mixed types (string, int, boolean, double) but blocks
            // putting new entries through this type.
            val embeds = VehicleEmbeds(
                line = LinesMock.LINE_1,
                operator = OperatorMock.OPERATOR,
                brand = LineBrand(
                    name = "Operator",
                    null,
                    LineBrandLinks()
                ),
                meta = VEHICLE_META,
                occupancy = VehicleOccupancy(
                    general = "quiet"
                ),
                livery = VehicleLivery(
                    name = "Colours",
                    primary = "#ff0000",
                    secondary = "#00ff00"
                )
            )

            val links = VehicleLinks(
                line = LinesMock.LINE_1,
                topups = Link(
                    href = "/ticketing/topups",
                    title = "Buy a ticket"
                )
            )

            // The unnamed null fills the sixth parameter by position. Kotlin allows this after
            // named arguments only when every argument sits in its own position.
            return Vehicle(
                id = "ABC-123",
                operator = name,
                direction = "N",
                destination = "Destination",
                location = point,
                null,
                links = links,
                embeds = embeds
            )
        }

    /**
     * Single vehicle response
     */
    override val API_VEHICLE: Vehicle
        get() {
            // The counter is incremented before the vehicle is built, so when it starts at 0 the
            // first read uses point 1. Point 0 comes back on the tenth read, when 10 % 10 = 0.
            pointCounter++
            return VEHICLE
        }

    /**
     * Embeddable vehicle response
     */
    override val API_VEHICLES: VehiclesApiResponse
        get() {
            // Takes the same step as API_VEHICLE, then wraps the feature from VEHICLE_GEO in a
            // single-item list.
            pointCounter++

            return VehiclesApiResponse(
                vehicles = arrayListOf(VEHICLE_GEO)
            )
        }

}
