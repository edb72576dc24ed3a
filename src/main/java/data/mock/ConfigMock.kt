/*
 * Builds a test Config with placeholder URLs and tokens, and with every listed module switched on.
 * Its bounding box and centre come from the operator fixture. CONFIG rebuilds the whole object on
 * each read, reading OPERATOR again each time. API_CONFIG keeps the first one built.
 */
package data.mock

import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigBoolean
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigString

import data.mock.OperatorMock.OPERATOR
import data.mock.provider.ConfigMockProvider

import net.callumtaylor.geojson.Point

internal object ConfigMock : ConfigMockProvider {

    /**
     * When the operator has no centre, or its geometry is not a Point, the centre falls back to
     * Point(0.0, 0.0). The bounding box edges are converted to Double under the keys top, left,
     * right and bottom.
     */
    val CONFIG: Config get() =
        Config(
            api = mapOf(
                "feedbackUrl" to ConfigString("https://localhost/feedback"),
                "websiteUrl" to ConfigString("https://localhost/"),
            ),
            features = ConfigFeatureKey.values().associate {
                // Every feature key maps to true except keys named mobileTickets or
                // decommissioned, which map to false. For example, a key named mobileTickets
                // yields ConfigBoolean(false).
                it.name to ConfigBoolean(it.name !in listOf("mobileTickets", "decommissioned"))
            },
            test = listOf("mobileTickets"),
            modules = mapOf(
                "moose" to ConfigBoolean(true),
                "puffin" to ConfigBoolean(true),
                "events" to ConfigBoolean(true),
                "user" to ConfigBoolean(true),
            ),
            tokens = mapOf(
                "clientId" to ConfigString("client-id"),
                "stripe" to ConfigString("stripe-token"),
            ),
            boundingBox = mapOf(
                "top" to OPERATOR.boundingBox.top.toDouble(),
                "left" to OPERATOR.boundingBox.left.toDouble(),
                "right" to OPERATOR.boundingBox.right.toDouble(),
                "bottom" to OPERATOR.boundingBox.bottom.toDouble(),
            ),
            centre = (OPERATOR.centre?.geometry as? Point) ?: Point(
                latitude = 0.0,
                longitude = 0.0
            ),
            version = Int.MAX_VALUE,
        )

    override val API_CONFIG by lazy { CONFIG }
}
