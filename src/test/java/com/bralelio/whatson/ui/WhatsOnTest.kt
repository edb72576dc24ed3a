/*
 * Drives What's on end to end under Robolectric at a fixed phone size. Screens are opened from the
 * drawer by menu priority, the test waits for loaded text, taps rows by their words and follows
 * the activity each tap starts. Other tests ask AttractionProvider for two links in turn, run the
 * Moose search footer for a place, and check in dark mode that words read against what is drawn
 * behind them.
 */
package com.bralelio.whatson.ui

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.bralelio.injection.AppConfig
import com.bralelio.moose.mooseui.di.AppModule
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.bralelio.termsui.TermsActivity
import com.bralelio.whatson.R
import com.bralelio.whatson.controller.WhatsOnController
import com.bralelio.whatson.di.AppComponents
import com.bralelio.whatson.ui.adapter.ContentAdapter
import com.bralelio.whatson.ui.attractions.AttractionAccessibilityListActivity
import com.bralelio.whatson.ui.attractions.AttractionsFragment
import com.bralelio.whatsnew.ui.ReleasesActivity
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class WhatsOnTest {

    @Before fun begin() {
        EarlierProcess.begin()
        // Android makes the providers of Picasso's manifest with the app; Robolectric only those it is asked for.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }
    @After fun end() = EarlierProcess.end()

    /**
     * Read each time it is used, not once when the test object is made.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Runs the action of the menu item with this priority, where first() throws
     * NoSuchElementException if none has it, then follows the activity started on the application.
     */
    private fun drawerItem(priority: Int): Activity {
        AppConfig.getInstance().menuItems.values.first { it.priority == priority }.action()
        return StartFlow.follow(shadowOf(app).nextStartedActivity)
    }

    /**
     * Waits until the screen shows the text, taps it and follows the started activity, looking
     * first at the screen's own shadow and then at the application's.
     */
    private fun open(from: Activity, text: String): Activity {
        SignedIn.until { StartFlow.texts(from).contains(text) }
        SignedIn.tap(from, text)
        return StartFlow.follow(shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
    }

    /** What's on's attractions page, then Abbotsford House's screen (the events' page names it too). */
    private fun attraction(whatsOn: Activity): Activity {
        // Selecting page 1 of the pager brings up the attractions page before the wait and tap
        // below.
        whatsOn.findViewById<ViewPager>(R.id.pager).currentItem = 1
        val attractions = (whatsOn as FragmentActivity).supportFragmentManager.fragments.first { it is AttractionsFragment }
        // The name appears on the events page too, so waiting for more than one copy means the
        // attractions list has loaded; the tap is then limited to the attractions fragment's view.
        SignedIn.until { StartFlow.texts(whatsOn).count { it == "Abbotsford House" } > 1 }
        SignedIn.tap(whatsOn, "Abbotsford House", attractions.requireView())
        return StartFlow.follow(shadowOf(whatsOn).nextStartedActivity)
    }

    @Test
    fun eventsAttractionsAndRewardsOpenTheirDetailsTranslationFacilitiesAndDirections() {
        val whatsOn = drawerItem(60)
        // Each event's attraction is loaded after the events; the row then names it.
        SignedIn.until { StartFlow.texts(whatsOn).contains("Abbotsford House") }
        assertTrue(StartFlow.whollyShown(whatsOn.findViewById(R.id.events)))
        val event = open(whatsOn, "Borders Book Festival")
        // Passing the shown texts as the message prints them when the check fails.
        assertTrue(StartFlow.texts(event).toString(), StartFlow.texts(event).contains("Abbotsford House"))
        assertTrue(listOf(R.id.content_title, R.id.get_me_here).all { StartFlow.whollyShown(event.findViewById(it)) })
        // "Get me here" plans a journey to the event's attraction.
        event.findViewById<View>(R.id.get_me_here).performClick()
        // Only the class name's ending is checked, so the planner's package doesn't matter.
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className.endsWith("JourneyPlannerActivity"))

        val attraction = attraction(whatsOn)
        attraction.findViewById<View>(R.id.simple_text).performClick()
        val translation = StartFlow.follow(shadowOf(attraction).nextStartedActivity)
        // The assert after this repeats the wait's condition, with the shown texts as its message.
        SignedIn.until { StartFlow.texts(translation).any { it.contains("Walter Scott lived") } }
        assertTrue(StartFlow.texts(translation).toString(), StartFlow.texts(translation).any { it.contains("Walter Scott lived") })
        assertTrue(StartFlow.whollyShown(translation.findViewById(R.id.body)))
        attraction.findViewById<View>(R.id.accessibility_list).performClick()
        val facilities = StartFlow.follow(shadowOf(attraction).nextStartedActivity)
        assertEquals(AttractionAccessibilityListActivity::class.java, facilities.javaClass)
        assertTrue(StartFlow.texts(facilities).toString(), StartFlow.texts(facilities).size > 1)

        // Leaving What's on for Rewards pauses it, as the drawer's switch of screens does.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(whatsOn)
        val rewards = drawerItem(70)
        SignedIn.until { StartFlow.texts(rewards).contains("Two for one entry") }
        assertTrue(StartFlow.whollyShown(rewards.findViewById(R.id.rewards)))
        val reward = open(rewards, "Two for one entry")
        assertTrue(StartFlow.texts(reward).contains("Show your bus ticket at the door"))
    }

    /** Two links asked in turn, before any clear, give each its own attraction and translation. */
    @Test
    fun eachLinkGivesItsOwnAttractionAndTranslation() {
        // The provider comes from a WhatsOnController injected by the app's component, so it is
        // the instance the app wires up.
        val provider = WhatsOnController().also { AppComponents.get(app).injector.inject(it) }.attractionsHelper.provider
        // Asking /attraction/1 then /attraction/2 must not return the Single cached for the first
        // link; AttractionProvider builds a new Single when the link differs.
        assertEquals(listOf("Abbotsford House", "Melrose Abbey"), listOf("/attraction/1", "/attraction/2").map { provider.getAttraction(it).blockingGet().title })
        // The translation link differs from the attraction link for the same place, which checks
        // that getTranslation keeps its own cached link apart from getAttraction's.
        assertEquals(listOf("Abbotsford House", "Melrose Abbey"), listOf("/attraction/1/simple", "/attraction/2").map { provider.getTranslation(it).blockingGet().title })
    }

    @Test
    fun mooseSearchShowsTheAttractionsNearestTheSearchedPlace() {
        val module = AppModule.getInstance(app)
        val advert = LayoutInflater.from(app).inflate(module.searchFooterLayout, FrameLayout(app), false)
        val galashiels = Location("search").apply { latitude = 55.6163; longitude = -2.8116 }
        module.locationListener(advert, "Galashiels", galashiels)
        // The wait ends when the footer turns visible, the sign its list is filled.
        SignedIn.until { advert.visibility == View.VISIBLE }
        val list = advert.findViewById<RecyclerView>(R.id.whatson_advert_list)
        assertEquals(View.VISIBLE, advert.visibility)
        // The exact list and order are compared, so an extra or reordered attraction fails the
        // test.
        assertEquals(listOf("Abbotsford House", "Melrose Abbey", "Eildon Hills walk"),
            (list.adapter as ContentAdapter<*>).items.map { it.title })
    }

    /**
     * The device in dark mode (at the class's phone size): the words of the earlier generation's screens read on
     * what is behind them, from the terms gate of a fresh install to checkout and an attraction's facilities.
     */
    @Test
    @Config(qualifiers = "+night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the fills behind the words are drawn
    fun wordsReadOnTheirFillsInDarkMode() {
        // Findings from every screen are collected rather than failing at the first, so one run
        // reports them all.
        val unreadable = ArrayList<String>()
        fun check(screen: String, activity: Activity, vararg shown: String) { unreadable += StartFlow.unreadableWords(screen, activity, *shown) }

        check("the terms gate", StartFlow.launch(com.torvira.LaunchActivity::class.java), app.getString(R.string.accept_terms))
        check("Terms and conditions", StartFlow.follow(Intent(app, TermsActivity::class.java)))
        check("What's new", StartFlow.follow(Intent(app, ReleasesActivity::class.java)), "Enjoying Borders Buses?")
        val whatsOn = drawerItem(60)
        // The facilities screen is opened before whatsOn is checked, so that check runs with the
        // attractions page already selected by attraction().
        val facilities = attraction(whatsOn).run {
            findViewById<View>(R.id.accessibility_list).performClick()
            StartFlow.follow(shadowOf(this).nextStartedActivity)
        }
        check("What's on's attractions and their category chips", whatsOn, "Abbotsford House")
        check("an attraction's accessibility list", facilities, "Abbotsford House")
        check("Checkout", SignedIn.checkout(), "Adult single", "£2.50")

        // The message starts with the count and puts each finding on its own line.
        assertTrue(unreadable.joinToString("\n", "${unreadable.size} words don't read:\n"), unreadable.isEmpty())
    }
}
