package data.mock

import com.fensanix.api.SingleHal
import com.fensanix.api.features.user.notifications.NotificationCategory
import com.fensanix.api.features.user.notifications.NotificationDevice
import com.fensanix.api.features.user.notifications.NotificationDeviceApiEmbeds
import com.fensanix.api.features.user.notifications.NotificationsApiEmbeds
import data.mock.provider.NotificationsMockProvider

/**
 * Two push categories and a registered device that receives none of them yet. The device is one
 * instance, so updates made through the mock API show in later reads.
 */
object NotificationsMock : NotificationsMockProvider {

    private val CATEGORIES = listOf(
        NotificationCategory("travel_updates", "Travel updates", "Disruptions on your favourite lines"),
        NotificationCategory("news", "News", "News about the network")
    )

    override val API_DEVICE by lazy { NotificationDevice(categories = listOf(), token = "mock-device-token-0000") }

    override val API_REGISTER_DEVICE by lazy {
        SingleHal(NotificationDeviceApiEmbeds(device = API_DEVICE, categories = CATEGORIES))
    }

    override val API_CATEGORIES by lazy { SingleHal(NotificationsApiEmbeds(CATEGORIES)) }
}
