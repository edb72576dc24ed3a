package data.mock

import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.common.OperatorBoundingBox
import data.mock.provider.OperatorMockProvider
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.Point

/**
 * The mock operator: its area holds the mock stops and vehicles.
 */
object OperatorMock : OperatorMockProvider {

    val OPERATOR_CENTRE: Point get() = Point(-0.6076, 51.4825)

    val OPERATOR: Operator get() = Operator(
        id = "mock-operator",
        code = "MOCK",
        name = "Mock Operator",
        address = "1 Mock Street",
        phoneNumber = "0000 000 0000",
        operatingArea = "Mock area",
        email = "mock@localhost",
        blurb = "The operator of the offline mock backend.",
        openTimes = "Mon-Fri 09:00-17:00",
        boundingBox = OperatorBoundingBox(top = 51.55F, left = -0.75F, bottom = 51.40F, right = -0.45F),
        centre = Feature(geometry = OPERATOR_CENTRE)
    )

    override val API_OPERATOR: Operator by lazy { OPERATOR }
}
