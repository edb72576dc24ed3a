/*
 * Answers each notifications API call with canned data from NotificationsMockSupplier's provider
 * instead of making a network request. Every method first calls MockApiImpl.preApi(), and any
 * non-null result from it is returned as is. Only a null lets the canned success through. The
 * device calls all return the same provider-held API_DEVICE object, so a category change made by
 * updateRegisteredDevice shows up in later registerDevice and updateRegisteredDevice results.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.user.notifications.NotificationDevice
import com.fensanix.api.features.user.notifications.NotificationDeviceApiEmbeds
import com.fensanix.api.features.user.notifications.NotificationsApiEmbeds
import com.fensanix.api.features.user.notifications.NotificationsApiService
import com.fensanix.api.features.user.notifications.TrackingData

import data.mock.impl.MockApiImpl
import data.mock.provider.NotificationsMockSupplier

class MockNotificationsApi : NotificationsApiService {

    override suspend fun registerDevice(device: NotificationDevice): ApiResponse<NotificationDevice> =
        MockApiImpl.preApi() ?: ApiResponse.Success(NotificationsMockSupplier.notificationsMockProvider.API_DEVICE)

    override suspend fun registeredDevice(tokenId: String): ApiResponse<SingleHal<NotificationDeviceApiEmbeds>> =
        MockApiImpl.preApi() ?: ApiResponse.Success(NotificationsMockSupplier.notificationsMockProvider.API_REGISTER_DEVICE)

    /**
     * The token is ignored. Only the incoming categories are copied onto the shared device object
     * before it is returned.
     */
    override suspend fun updateRegisteredDevice(tokenId: String, device: NotificationDevice): ApiResponse<NotificationDevice> {
        MockApiImpl.preApi()?.let { return it }
        NotificationsMockSupplier.notificationsMockProvider.API_DEVICE.categories = device.categories
        return ApiResponse.Success(NotificationsMockSupplier.notificationsMockProvider.API_DEVICE)
    }

    /**
     * The token and tracking data are discarded, and a fresh Any() serves as the success body.
     */
    override suspend fun trackNotification(
        tokenId: String,
        trackingData: TrackingData
    ): ApiResponse<Any> =
        MockApiImpl.preApi() ?: ApiResponse.Success(Any())

    override suspend fun notificationCategories(): ApiResponse<SingleHal<NotificationsApiEmbeds>> =
        MockApiImpl.preApi() ?: ApiResponse.Success(NotificationsMockSupplier.notificationsMockProvider.API_CATEGORIES)

}
