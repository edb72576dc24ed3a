/*
 * Robolectric tests of the AboutActivity settings screen, run against the server started by
 * EarlierProcess. Each test is wrapped in EarlierProcess.begin and end, so singletons made by one
 * test's Application do not reach the next. The tests check the listed items and the drawer,
 * sign-out through a confirm dialog, and the fallback when the stored start screen names no known
 * screen. Rows are found with the private row helper, which returns the nearest clickable ancestor
 * of a label.
 */
package com.torvira

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.injection.AppConfig
import com.bralelio.licence.LicencesActivity
import com.bralelio.navigationdrawer.about.AboutActivity
import com.bralelio.userapi.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import uk.co.bordersbuses.R
import uk.co.bordersbuses.start.StartFlow

/**
 * The h2000dp qualifier gives a 2000dp-tall screen, so the lists lay out more rows as children
 * than a phone-sized screen would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h2000dp")
class AboutActivityTest {

    /**
     * begin runs after Robolectric made this test's Application, and end runs before the next
     * test's Application is made.
     */
    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    @Test
    fun settingsListTheItemsAndOpenThem() {
        val about = StartFlow.follow(Intent(ApplicationProvider.getApplicationContext(), AboutActivity::class.java))
        val texts = StartFlow.texts(about)
        // The version label is compared as fixed text.
        assertTrue(texts.contains("26.0.2.Heron-1"))
        for (item in listOf("Start screen", "Sign in", "What's new", "Terms and conditions", "Licences", "App version", "Reset password")) {
            assertTrue("$item in $texts", texts.contains(item))
        }
        // The drawer holds one row per menu item, in their order: Explore first, Feedback and Settings last.
        val drawer = about.findViewById<RecyclerView>(R.id.drawer_list)
        assertEquals(AppConfig.getInstance().menuItems.size, drawer.adapter!!.itemCount)
        // Reads laid-out children only; a child without an R.id.name TextView throws here.
        val rows = (0 until drawer.childCount).map { drawer.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        // Compares the first row and the last two, so the items in between can change without
        // failing the test.
        assertEquals(rows.toString(), listOf("Explore", "Feedback", "Settings"), listOf(rows.first()) + rows.takeLast(2))

        row(about.window.decorView, "Licences")!!.performClick()
        // The application's shadow records activities started from any context, so this finds the
        // one the row started.
        val licences = StartFlow.follow(shadowOf(about.application).nextStartedActivity)
        assertEquals(LicencesActivity::class.java, licences.javaClass)
        assertTrue(StartFlow.texts(licences).any { it.contains("Licensed under the Apache License") })
    }

    @Test
    fun signingOutEndsTheSessionAndOffersSignIn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A stored session makes the screen show a sign-out row labelled with the account.
        UserSession.saveSession(app, "token", "refresh", "jo.bloggs@example.com", "u-1001")
        val about = StartFlow.follow(Intent(app, AboutActivity::class.java))
        row(about.window.decorView, "Sign out (jo.bloggs@example.com)")!!.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // The dialog's positive button confirms; settle then lets the sign-out work finish and the
        // screen refresh.
        confirm.findViewById<View>(com.bralelio.R.id.dialog_positive_button).performClick()
        StartFlow.settle()

        // After sign-out the access token reads back as an empty string.
        assertEquals("", UserSession.getAccessToken(app))
        assertTrue(StartFlow.texts(about).containsAll(listOf("You have signed out", "Sign in")))
    }

    @Test
    fun anUnknownStoredStartScreenShowsTheFirstScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // commit writes synchronously, so initialize reads the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("initial_screen", "RemovedActivity").commit()
        AppConfig.getInstance().initialize()
        val texts = StartFlow.texts(StartFlow.follow(Intent(app, AboutActivity::class.java)))
        // The value shown right after the "Start screen" label is the chosen start screen; an
        // unknown stored name shows Explore.
        assertEquals("Explore", texts[texts.indexOf("Start screen") + 1])
    }

    /** The clickable row holding [text]. */
    private fun row(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) {
            var row: View = view
            // Climbs until it reaches a clickable ancestor or the root; the root is returned even
            // when it is not clickable.
            while (!row.isClickable && row.parent is View) row = row.parent as View
            return row
        }
        // Searches depth first, and the first match in child order wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) row(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
