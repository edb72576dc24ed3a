/*
 * Builds fixed bike-share fixtures: one station, one bike and a list of schemes, served through
 * the provider interface. The station and bike properties build a new object on every read. The
 * two overrides build their response once, on first access, and return that same instance
 * afterwards. The bike-share response embeds a bike and a station taken from those builders, so it
 * holds its own copies, separate from any objects later reads of the builders return.
 */
package data.mock

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.vehicles.BikeShareApiEmbeds
import com.fensanix.api.features.network.vehicles.BikeShareApiResponse
import com.fensanix.api.features.network.vehicles.BikeShareSchemeApiLinks
import com.fensanix.api.features.network.vehicles.BikeShareStation
import com.fensanix.api.features.network.vehicles.BikeShareStationLinks
import com.fensanix.api.features.network.vehicles.BikeShareVehicle
import com.fensanix.api.features.network.vehicles.BikeShareVehicleLinks
import com.fensanix.api.features.network.vehicles.VehicleTypeLink

import data.mock.provider.BikeShareMockProvider

import net.callumtaylor.geojson.Point

internal object BikeShareMock : BikeShareMockProvider {

    /**
     * The single vehicle type reports 5 available, equal to the station capacity of 5.
     */
    val BIKESHARE_STATION get() = BikeShareStation(
        id = "station",
        name = "Bike Shed",
        location = Point(-0.6042, 51.4844),
        capacity = 5,
        links = BikeShareStationLinks(
            vehicletype = arrayListOf(
                VehicleTypeLink(
                    name = "Bike",
                    id = "bike",
                    plural = "Bikes",
                    formFactor = "bicycle",
                    propulsion = "human",
                    available = 5
                )
            )
        )
    )

    /**
     * The vehicle type link here sets no available count, unlike the one on the station.
     */
    val BIKESHARE_BIKE get() = BikeShareVehicle(
        id = "bike",
        location = Point(-0.6129, 51.4825),
        links = BikeShareVehicleLinks(
            vehicletype = VehicleTypeLink(
                name = "Bike",
                id = "bike",
                plural = "Bikes",
                formFactor = "bicycle",
                propulsion = "human"
            )
        )
    )

    /**
     * The scheme is given as a relative path, not a full URL.
     */
    override val API_SCHEMES: BikeShareSchemeApiLinks by lazy {
        BikeShareSchemeApiLinks(
            schemes = arrayListOf(
                Link("/bikeshare/schemes/gogobike")
            )
        )
    }

    /**
     * The vehicles map key "bike" matches both the bike's id and the id of its vehicle type link,
     * and the station list holds the one station from BIKESHARE_STATION.
     */
    override val API_BIKESHARE: BikeShareApiResponse by lazy {
        BikeShareApiResponse(
            colours = Colours(
                background = "#A8D0DB",
                foreground = "#000000"
            ),
            embeds = BikeShareApiEmbeds(
                vehicles = hashMapOf(
                    "bike" to listOf(BIKESHARE_BIKE)
                ),
                stations = arrayListOf(BIKESHARE_STATION)
            )
        )
    }
}
