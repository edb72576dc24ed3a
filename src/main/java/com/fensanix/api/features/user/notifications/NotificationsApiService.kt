package com.fensanix.api.features.user.notifications

import com.fensanix.api.ApiResponse
import com.fensanix.api.DeviceId
import com.fensanix.api.OptionalAuth
import com.fensanix.api.RequiresAuth
import com.fensanix.api.SingleHal
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit endpoints for notification categories and device registration; all carry a device id,
 * and all but categories need auth.
 */
interface NotificationsApiService {
    /**
     * Returns the notification categories embedded in a [SingleHal].
     */
    @GET("/users/notifications/categories")
    @OptionalAuth
    @DeviceId
    suspend fun notificationCategories(): ApiResponse<out SingleHal<NotificationsApiEmbeds>>

    /**
     * Registers a device token for the current user.
     */
    @POST("/users/current/notifications/devices")
    @RequiresAuth
    @DeviceId
    suspend fun registerDevice(
        @Body device: NotificationDevice,
    ): ApiResponse<NotificationDevice>

    /**
     * Retrieves an existing device registration.
     */
    @GET("/users/current/notifications/devices/{tokenId}")
    @RequiresAuth
    @DeviceId
    suspend fun registeredDevice(
        @Path("tokenId") tokenId: String,
    ): ApiResponse<out SingleHal<NotificationDeviceApiEmbeds>>

    /**
     * Sends a tracking event for a push notification on the given device.
     */
    @POST("/users/current/notifications/devices/{tokenId}/events")
    @RequiresAuth
    @DeviceId
    suspend fun trackNotification(
        @Path("tokenId") tokenId: String,
        @Body trackingData: TrackingData,
    ): ApiResponse<Any?>

    /**
     * Updates an existing device registration.
     */
    @PUT("/users/current/notifications/devices/{tokenId}")
    @RequiresAuth
    @DeviceId
    suspend fun updateRegisteredDevice(
        @Path("tokenId") tokenId: String,
        @Body device: NotificationDevice,
    ): ApiResponse<NotificationDevice>
}
