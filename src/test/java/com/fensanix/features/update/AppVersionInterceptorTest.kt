/*
 * Tests `AppVersionInterceptor` on a real OkHttp client that calls a `MockWebServer`, with
 * Robolectric recording the activities and notifications it starts. A 400 answer carrying an
 * update reference opens the forced-update screen with the store link each time. The update
 * screen's deep link keeps only store URLs. An update-available header raises at most one
 * notification.
 */
package com.fensanix.features.update

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.fensanix.CoreJobs
import com.fensanix.R
import com.fensanix.features.update.api.interceptors.AppVersionInterceptor
import com.fensanix.features.update.di.UpdateUiModule
import com.fensanix.features.update.ui.activity.AppUpdateActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppVersionInterceptorTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = CoreJobs.mock()
    }

    private val server = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The only interceptor in the chain, so every response from `call` passes through it.
     */
    private val client = OkHttpClient.Builder().addInterceptor(AppVersionInterceptor(context, R.drawable.navigation_menu_logo)).build()

    /**
     * Each call takes one queued response and closes it, so no connection is left open.
     */
    private fun call() = client.newCall(Request.Builder().url(server.url("/operator")).build()).execute().close()

    @After
    fun stop() = server.shutdown()

    @Test
    fun updateReferenceOpensTheForcedUpdateScreen() {
        // Runs twice to show that a second 40000 answer opens the screen again and is not
        // swallowed after the first.
        repeat(2) {
            server.enqueue(MockResponse().setResponseCode(400).setBody(
                """{"reference":40000,"update":[{"rel":"Google","href":"https://store.example/app"}]}"""))
            call()
            // Reads the activity the interceptor started on the application context, not on any
            // screen.
            val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(AppUpdateActivity::class.java.name, next.component!!.className)
            // The store link is taken from the body's `update` entry and passed in the intent
            // extra.
            assertEquals("https://store.example/app", next.getStringExtra(UpdateUiModule.KEY_FORCED_UPDATE_URL))
            // the screen opens with its update button, and a later 40000 answer opens it again
            val screen = Robolectric.buildActivity(AppUpdateActivity::class.java, next).setup().get()
            val button = screen.findViewById<View>(R.id.update_button)
            assertTrue(button.isShown)
            button.performClick()
            // Tapping update starts an activity whose data is the store link.
            assertEquals("https://store.example/app", shadowOf(screen).nextStartedActivity.dataString)
        }
    }

    @Test
    fun forcedUpdateDeepLinkKeepsOnlyAStoreUrl() {
        val module = UpdateUiModule(context)
        // Encodes the target URL into the `url` query of a forced-update deep link and returns the
        // extra that the intent carries.
        fun urlOf(url: String) = module.handleDeepLink(context, Uri.parse("https://app.example/forced-update/?url=" + Uri.encode(url)))!!
            .getStringExtra(UpdateUiModule.KEY_FORCED_UPDATE_URL)
        assertEquals("https://play.google.com/store/apps/details?id=app", urlOf("https://play.google.com/store/apps/details?id=app"))
        // A `market:` scheme is kept as well as the Play Store host.
        assertEquals("market://details?id=app", urlOf("market://details?id=app"))
        assertEquals("", urlOf("https://elsewhere.example/app"))
        // Any other host, or a local file, is replaced by an empty value.
        assertEquals("", urlOf("file:///sdcard/app.apk"))
    }

    @Test
    fun updateHeaderNotifiesAtMostOnceAWeek() {
        repeat(2) {
            // The same header twice in a row. The second time falls within a week of the first.
            server.enqueue(MockResponse().addHeader("x-client-update-available", "https://store.example/app;market=Google"))
            call()
        }
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Only the first header produces a notification.
        assertEquals(1, notifications.size)
    }
}
