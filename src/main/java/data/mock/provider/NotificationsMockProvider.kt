/*
 * Declares the notification payloads an implementation must supply: a bare NotificationDevice,
 * plus the registration and category responses, each wrapped in SingleHal around its embeds.
 */
package data.mock.provider

import com.fensanix.api.SingleHal
import com.fensanix.api.features.user.notifications.NotificationDevice
import com.fensanix.api.features.user.notifications.NotificationDeviceApiEmbeds
import com.fensanix.api.features.user.notifications.NotificationsApiEmbeds

interface NotificationsMockProvider {
    val API_DEVICE: NotificationDevice
    val API_REGISTER_DEVICE: SingleHal<NotificationDeviceApiEmbeds>
    val API_CATEGORIES: SingleHal<NotificationsApiEmbeds>
}
