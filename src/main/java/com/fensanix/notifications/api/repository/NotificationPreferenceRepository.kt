/*
 * Keeps the user's notification choices in sync with the server. Opt-in preferences go through the
 * user preference API. Per-device push categories go through the notifications API, with the first
 * 16 characters of the push token used as the device id. The token is fetched once at construction
 * and stored in prefs. Every server call first checks the login, and device calls also need a
 * token of at least 16 characters. lastDevice is filled by a device lookup or a successful
 * registration, and it decides whether a save updates the device or registers it. Local travel
 * update flags are mirrored in prefs.
 */
package com.fensanix.notifications.api.repository

import android.content.Context
import android.os.Bundle

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.SingleHal
import com.fensanix.api.features.user.notifications.NotificationCategory
import com.fensanix.api.features.user.notifications.NotificationDevice
import com.fensanix.api.features.user.notifications.NotificationDeviceApiEmbeds
import com.fensanix.api.features.user.notifications.NotificationsApiEmbeds
import com.fensanix.api.features.user.notifications.NotificationsApiService
import com.fensanix.api.features.user.notifications.TrackingData
import com.fensanix.api.features.user.terms.UserPreferenceApiService
import com.fensanix.api.repository.UserRepository
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.di.SharedAppScope
import com.fensanix.framework.util.getDeviceLocale
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate
import com.fensanix.notifications.api.preference.PushNotificationPreferences
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider

import java.net.HttpURLConnection

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class NotificationPreferenceRepository @Inject constructor(
    @AppContext
    private val context: Context,
    @HalApi
    private val pushApi: NotificationsApiService,
    @HalApi
    private val optInApi: UserPreferenceApiService,
    private val userRepository: UserRepository,
    private val firebase: FirebaseMessagingDelegate,
    private val prefs: PushNotificationPreferences,
    @SharedAppScope private val appScope: CoroutineScope
) {

    companion object {
        /**
         * Returned as the ClientError code when the push token is blank or shorter than 16
         * characters; it lies above the 100 to 599 HTTP status range, so callers can tell it apart
         * from real server replies.
         */
        const val CLIENT_ERROR_NO_TOKEN = 900
    }

    /**
     * Null until a device lookup or registration succeeds; while it is non-null, saving updates
     * the existing device instead of registering a new one.
     */
    private var lastDevice: NotificationDevice? = null

    init {
        // obtain the current push token
        appScope.launch {
            // Runs asynchronously, so until it finishes lastToken reflects whatever prefs already
            // held, which may be nothing.
            prefs.pushToken = firebase.token()
        }
    }

    /**
     * A missing token is read as an empty string, so callers only need the isBlank and length
     * checks.
     */
    private val lastToken: String
        get() = prefs.pushToken ?: ""

    var travelUpdatesDismissed: Boolean
        get() = prefs.travelUpdatesDismissed
        set(value) { prefs.travelUpdatesDismissed = value }

    val travelUpdatesEnabled: Boolean
        get() = prefs.travelUpdatesEnabled

    // Opt-In preferences: user notification preferences stored on the server
    suspend fun saveOptInPreferences(
        items: Collection<NotificationPreferenceProvider.Preference.PreferenceItem>
    ): ApiResponse<*> {
        // Fails locally with 401 and makes no network call when nobody is logged in.
        if (!userRepository.isLoggedIn()) return ApiResponse.ClientError(
            code = HttpURLConnection.HTTP_UNAUTHORIZED
        )

        // Sends every item, checked or not, as an id to boolean map; for example a=true and
        // b=false become {a=true, b=false}, and with duplicate ids the last item wins.
        return optInApi.setUserPreferences(items.associate { it.id to it.checked })
    }

    // Remote Notification preferences: device push notifications stored on the server
    suspend fun saveServerNotificationPreferences(
        items: Collection<NotificationPreferenceProvider.Preference.PreferenceItem>
    ): ApiResponse<*> {
        if (!userRepository.isLoggedIn()) return ApiResponse.ClientError(
            code = HttpURLConnection.HTTP_UNAUTHORIZED
        )

        // This length check guards the substring(0 until 16) below; a 10-character token returns
        // code 900 here instead of throwing.
        if (lastToken.isBlank() || lastToken.length < 16) return ApiResponse.ClientError(
            code = CLIENT_ERROR_NO_TOKEN
        )

        // store local state
        recordLocalState(items)

        // Only checked ids are sent, so an unchecked category is turned off by being left out.
        val categories = items.filter { it.checked }.map { it.id }

        // update the current device if registered previously, register a new device otherwise
        return lastDevice?.let {
            // The update path sends the device locale, but the register path below does not.
            pushApi.updateRegisteredDevice(
                lastToken.substring(range = 0 until 16),
                NotificationDevice(
                    categories,
                    lastToken,
                    locale = context.getDeviceLocale()
                )
            )
        } ?: pushApi.registerDevice(
            NotificationDevice(
                categories,
                lastToken
            )
        ).also {
            // Only a successful registration stores the device; a failure leaves it null, so the
            // next save tries to register again.
            lastDevice = (it as? ApiResponse.Success)?.data
        }
    }

    suspend fun createOptInNotificationPreferences():
            Collection<NotificationPreferenceProvider.Preference> =
        if (userRepository.isLoggedIn()) {
            (optInApi.getUserPreferences() as? ApiResponse.Success)?.data?.let {
                // Keeps only embeds of type "optin" and takes each checked state from the
                // properties map by id, with a missing id counting as false.
                it.embeds?.preference?.filter { embed -> embed.type == "optin" }?.map { preference ->
                    NotificationPreferenceProvider.Preference.PreferenceItem(
                        id = preference.id,
                        title = preference.name,
                        description = preference.description,
                        checked = it.properties[preference.id] ?: false
                    )
                }
            } ?: emptyList()
        } else emptyList()

    suspend fun createServerNotificationPreferences():
            Collection<NotificationPreferenceProvider.Preference> =
        if (userRepository.isLoggedIn()) {
            // These stay empty if the lookups below fail, which leads to an empty result.
            var registeredCategories: List<String> = emptyList()
            var allCategories: List<NotificationCategory> = emptyList()

            // obtain details of the existing device (if registered)
            val deviceResponse: ApiResponse<*> = if (
                lastToken.isBlank() || lastToken.length < 16
            ) ApiResponse.Error() else pushApi.registeredDevice(
                lastToken.substring(range = 0 until 16)
            ).also { response ->
                val embeds = ((response as? ApiResponse.Success<*>)?.data as? SingleHal<*>)
                    ?.embeds as? NotificationDeviceApiEmbeds
                // Overwritten on every lookup, so it becomes null when the device is not
                // registered or the response has no device embed.
                lastDevice = embeds?.device
            }

            (deviceResponse as? ApiResponse.Success<*>)?.data?.run {
                (this as? SingleHal<*>)?.embeds as? NotificationDeviceApiEmbeds
            }?.let {
                // A registered device's response carries both its own categories and the full
                // category list.
                registeredCategories = it.device?.categories ?: emptyList()
                allCategories = it.categories ?: emptyList()
            }

            // obtain all possible categories if the device has not been registered yet
            if (deviceResponse is ApiResponse.Error) pushApi.notificationCategories().run {
                (this as? ApiResponse.Success<*>)?.data?.run {
                    // Fallback for an ApiResponse.Error lookup, including the one built directly
                    // for a short token; registeredCategories stays empty, so every item comes
                    // back unchecked.
                    this as? SingleHal<*>
                }?.run {
                    allCategories = (embeds as? NotificationsApiEmbeds)?.categories ?: emptyList()
                }
            }

            // With no categories known, nothing is returned and local state is left untouched.
            if (allCategories.isEmpty()) emptyList() else {
                allCategories.map {
                    // Every server category needs notification permission; an item is checked only
                    // when its id is among the device's registered categories.
                    NotificationPreferenceProvider.Preference.PreferenceItem(
                        id = it.id,
                        title = it.title,
                        description = it.description,
                        checked = registeredCategories.contains(it.id),
                        requiresPermission = true
                    )
                }.also {
                    // store local state
                    recordLocalState(it)
                }
            }
        } else emptyList()

    private fun recordLocalState(
        items: Collection<NotificationPreferenceProvider.Preference.PreferenceItem>
    ) = items.forEach {
        // Turning travel updates on also marks the prompt as dismissed, while turning them off
        // leaves the dismissed flag as it was.
        if (it.id == "travel_updates") {
            prefs.travelUpdatesEnabled = it.checked
            if (it.checked) prefs.travelUpdatesDismissed = true
        }
    }

    fun track(extras: Bundle) {
        appScope.launch {
            // Tracking is skipped without an error when there is no token or the extras carry no
            // url.
            if (lastToken.isBlank()) return@launch
            val deviceId = lastToken.substring(range = 0 until 16)
            val url = extras.getString("url") ?: return@launch

            // Missing campaign or message id extras become null values in the payload rather than
            // stopping the call.
            val data = TrackingData(
                url = url,
                pinpoint = mapOf(
                    "campaign" to mapOf(
                        "campaign_activity_id" to extras.getString(
                            "pinpoint.campaign.campaign_activity_id"
                        ),
                        "campaign_id" to extras.getString("pinpoint.campaign.campaign_id"),
                        "treatment_id" to extras.getString("pinpoint.campaign.treatment_id")
                    )
                ),
                google = mapOf("message_id" to extras.getString("google.message_id"))
            )

            // Fire-and-forget: the response is not checked.
            pushApi.trackNotification(deviceId, data)
        }
    }
}
