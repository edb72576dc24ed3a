/*
 * Feeds RemoteMessage objects straight into PushMessagingService.onMessageReceived and reads the
 * posted notifications from Robolectric's NotificationManager shadow. A message's title and body
 * become the notification's texts, and its url entry rides in the content intent. UserJobs.mock
 * runs once before the class. The last test opens the FCM settings screen from its deep link.
 */
package com.fensanix.notifications.api.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.fcm.ui.activity.PushNotificationActivity
import com.fensanix.user.UserJobs
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = UserJobs.mock()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aMessageShowsItsTravelAlert() {
        // The message is built from a raw Bundle, the form a RemoteMessage wraps, with url as an
        // extra data entry beside the notification keys.
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Roadworks")
            putString("gcm.n.body", "Service 51 is diverted")
            putString("url", "https://transit-api.example/rewards")
        })
        // setupService creates the service through its lifecycle before the message is delivered.
        Robolectric.setupService(PushMessagingService::class.java).onMessageReceived(message)

        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Roadworks", shadowOf(shown).contentTitle)
        assertEquals("Service 51 is diverted", shadowOf(shown).contentText)
        // savedIntent is the intent wrapped in the PendingIntent, so the url must travel as an
        // extra of that intent.
        assertEquals("https://transit-api.example/rewards", shadowOf(shown.contentIntent).savedIntent.getStringExtra("url"))
    }

    @Test
    fun eachTravelAlertOpensItsOwnLink() {
        val service = Robolectric.setupService(PushMessagingService::class.java)
        // Both messages go to one service instance. Each title is its path, so each notification's
        // link can be checked against its own title.
        listOf("roadworks", "rewards").forEach { path ->
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("gcm.n.e", "1")
                putString("gcm.n.title", path)
                putString("url", "https://transit-api.example/$path")
            }))
        }

        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // There must be two notifications, so the second alert must not replace the first.
        assertEquals(2, shown.size)
        shown.forEach {
            // This fails if the two content intents end up carrying the same url, for example both
            // holding the later one.
            assertEquals("https://transit-api.example/${shadowOf(it).contentTitle}", shadowOf(it.contentIntent).savedIntent.getStringExtra("url"))
        }
    }

    @Test
    fun theFcmSettingsOpenFromTheirLink() {
        UserJobs.acceptTerms()
        assertTrue(UserJobs.open("/fcm-settings") is PushNotificationActivity)
    }
}
