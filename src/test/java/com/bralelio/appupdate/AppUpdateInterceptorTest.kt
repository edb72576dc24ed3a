/*
 * Exercises the update check that runs inside the app's HTTP client. An older build gets one
 * update notification across two calls, and a build below the minimum starts the forced update
 * screen. A header that lists several stores still yields a Google Play link, and the forced
 * screen stays up when it has no store address.
 */
package com.bralelio.appupdate

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.injection.AppConfig
import com.torvira.Application
import com.torvira.EarlierProcess
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateInterceptorTest {

    private lateinit var url: String
    /**
     * A getter rather than a stored value, so each use reads the application of the current test
     * run.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun begin() { url = EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private fun call() {
        // Built from the app's own network config, so its interceptors run, the update check among
        // them; close() releases the response because only side effects are checked.
        val client = NetworkConfig.getInstance().configBlock.createOkHttpBuilder().build()
        client.newCall(Request.Builder().url(url + "config/android/app").build()).execute().close()
    }

    @Test
    fun anOlderBuildIsToldOfTheUpdateOnceInSevenDays() {
        // Two calls in a row: the second must not notify again, so exactly one notification
        // remains.
        call()
        call()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
    }

    @Test
    fun aBuildBelowTheMinimumGetsTheForcedUpdateScreen() {
        // A build name below the server's minimum switches the response to the forced update path.
        AppConfig.getInstance().buildName = "25.9.0.Finch"
        call()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ForcedUpdateActivity::class.java.name, started.component!!.className)
        assertEquals("https://play.google.com/store/apps/details?id=uk.co.bordersbuses", started.getStringExtra("forced_update_url"))
    }

    @Test
    fun anUpdateListThatAlsoNamesAnotherStoreStillAnswersAndPointsAtGooglePlay() {
        val google = "https://play.google.com/store/apps/details?id=uk.co.bordersbuses"
        // Only the interceptor and a fixed responder are installed, so the update header comes
        // from here and not from the server; the interceptor sees this canned response on its way
        // back.
        val client = OkHttpClient.Builder()
            .addInterceptor(AppUpdateInterceptor(app, android.R.drawable.ic_dialog_info))
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("x-client-update-available", "https://apps.apple.com/gb/app/id1;market=APPLE,$google;market=GOOGLE")
                    .body(ResponseBody.create(null, "{}")).build()
            }
            .build()
        client.newCall(Request.Builder().url(url + "config/android/app").build()).execute().use { assertEquals(200, it.code()) }
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(google, shadowOf(notification.contentIntent).savedIntent.dataString)
    }

    @Test
    fun theForcedUpdateButtonWithoutAGooglePlayAddressLeavesTheScreenUp() {
        // createIntent with null gives the screen no store address, so clicking update must start
        // nothing.
        val screen = Robolectric.buildActivity(ForcedUpdateActivity::class.java, ForcedUpdateActivity.createIntent(app, null)).setup().get()
        screen.findViewById<android.view.View>(com.bralelio.android.baseapi.R.id.update_button).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
