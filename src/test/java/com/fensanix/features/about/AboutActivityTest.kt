/*
 * Robolectric tests of AboutActivity's settings list. Each test calls CoreJobs.config(), builds
 * the screen through settings(), clicks an about item and answers the AlertDialog it shows via
 * ShadowDialog.getLatestDialog(). It then checks the stored preference, the applied mode or the
 * next started activity. CoreJobs.settle() follows each step whose effects the asserts read.
 */
package com.fensanix.features.about

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.CoreJobs
import com.fensanix.DarkThemeAboutItem
import com.fensanix.InitialScreenAboutItem
import com.fensanix.R
import com.fensanix.di.appComponent
import com.fensanix.features.QRScaleFactorAboutItem
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.features.licence.ui.activity.LicencesActivity
import com.fensanix.features.tickets.ui.view.BarcodeView
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.darkMode
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.locales.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = CoreJobs.mock()
    }

    /**
     * setup() creates, starts and resumes the activity, and CoreJobs is settled before the
     * activity is handed to the test.
     */
    private fun settings(): AboutActivity = Robolectric.buildActivity(AboutActivity::class.java).setup().get().also { CoreJobs.settle() }

    @Test
    fun settingsListEveryModulesItems() {
        CoreJobs.config()
        val activity = settings()
        // The expected count comes from the UI modules whose shouldDisplay() is true, each adding
        // its about items, with a null list counting as none.
        val expected = frameworkComponent().uiModules().filter { it.shouldDisplay() }.flatMap { it.aboutItem().orEmpty() }.map { it.title }
        assertEquals(expected.size, activity.findViewById<RecyclerView>(R.id.about_list).adapter!!.itemCount)
        val titles = appComponent().aboutItems().map { it.title }
        assertTrue(str(R.string.licences_title) in titles)
        assertTrue(str(R.string.dark_mode_screen_choose) in titles)
    }

    @Test
    fun darkThemeChoiceIsKeptAndApplied() {
        CoreJobs.config()
        val activity = settings()
        val item = appComponent().aboutItems().filterIsInstance<DarkThemeAboutItem>().single()
        item.onClick(activity.findViewById(R.id.about_list))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks position 1 in the dialog's list, which the assertion below expects to select
        // MODE_NIGHT_YES.
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CoreJobs.settle()
        // kept, and the screen restarts so that every screen's onCreate applies it
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.darkMode)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun qrScaleDoneWithAnUnknownStoredScaleKeepsTheDefault() {
        CoreJobs.config()
        val activity = settings()
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // Stores "2.0" under qr_scale before the dialog opens; confirming without a choice is
        // expected to write "1.4" and leave BarcodeView's scale factor at its default.
        preferences.edit().putString("qr_scale", "2.0").commit()
        QRScaleFactorAboutItem(activity).onClick(activity.findViewById(R.id.about_list))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CoreJobs.settle()
        assertEquals("1.4", preferences.getString("qr_scale", null))
        assertEquals(BarcodeView.defaultScaleFactor, BarcodeView.scaleFactor)
    }

    @Test
    fun initialScreenChoiceIsStored() {
        CoreJobs.config()
        val activity = settings()
        val item = appComponent().aboutItems().filterIsInstance<InitialScreenAboutItem>().single()
        item.onClick(activity.findViewById(R.id.about_list))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // the features' screens are offered, Settings not
        val offered = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        // Every entry of the dialog's adapter is read as text, so these checks test membership by
        // title.
        assertTrue(str(R.string.explore_title) in offered)
        assertFalse(str(R.string.settings_title) in offered)
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CoreJobs.settle()
        // The entry clicked at position 0 is expected to be the FeatureMenuItem with the lowest
        // order, and the preference to hold that item's activity simple name.
        val first = frameworkComponent().navigationItems().values.filterIsInstance<FeatureMenuItem>().minByOrNull { it.order }!!
        val stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("initial_screen", null)
        assertEquals(first.activity!!.simpleName, stored)
    }

    @Test
    fun licencesOpenFromTheirItem() {
        CoreJobs.config()
        val activity = settings()
        // The licences item is found by its localised title, and its listener is called directly
        // instead of through a row click.
        appComponent().aboutItems().first { it.title == str(R.string.licences_title) }.listener!!
            .onClick(activity.findViewById(R.id.about_list))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LicencesActivity::class.java.name, next.component!!.className)
        // The started intent is given to a newly built LicencesActivity to check the text it
        // shows.
        val licences = Robolectric.buildActivity(LicencesActivity::class.java, next).setup().get()
        assertTrue(licences.findViewById<android.widget.TextView>(R.id.licenses_text).text.contains("Dagger"))
    }
}
