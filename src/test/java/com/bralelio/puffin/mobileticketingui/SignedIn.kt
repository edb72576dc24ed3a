/*
 * Signs the test account in on both server and device, walks the app to the screens tests start
 * from, and gives tests a bounded wait and a tap-by-text helper. Every screen helper calls jo
 * first, and checkout builds on myTickets, so changing the drawer entry or the add button changes
 * every buying test. Each step takes the activity just started from the Robolectric shadow of
 * whatever started it and brings it up through StartFlow.follow.
 */
package com.bralelio.puffin.mobileticketingui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.injection.AppConfig
import com.bralelio.navigationdrawer.about.AboutActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.CheckoutActivity
import com.bralelio.userapi.UserSession
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow
import uk.co.bordersbuses.server.BaseEndpoints

/**
 * Test support: jo.bloggs@example.com (the stand-in server's account) signed in on the server and
 * the device, and waiting for what the server's answer brings.
 */
object SignedIn {
    const val EMAIL = "jo.bloggs@example.com"

    fun jo(context: Context) {
        // The server's session map and the device's saved session get the same id, so requests
        // sent with that session resolve to EMAIL.
        BaseEndpoints.sessions["session-jo"] = EMAIL
        UserSession.saveSession(context, "session-jo", "refresh-jo", EMAIL, "u-1001")
    }

    /**
     * A getter, not a stored value, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Jo signed in, My tickets opened from the drawer as the start's menu holds it. */
    fun myTickets(): Activity {
        jo(app)
        // Runs the drawer entry whose priority is 10; first throws NoSuchElementException if the
        // menu holds none.
        AppConfig.getInstance().menuItems.values.first { it.priority == 10 }.action()
        // The drawer action's intent is read from the application's shadow, not from an
        // activity's.
        return StartFlow.follow(shadowOf(app).nextStartedActivity)
    }

    /** Jo signed in, checkout of an Adult single: My tickets, its add button, then the topups' Adult single. */
    fun checkout(): CheckoutActivity {
        val myTickets = myTickets()
        myTickets.findViewById<View>(R.id.add_ticket).performClick()
        // The add button starts the topups from the My tickets activity, so that activity's shadow
        // holds the intent.
        val topups = StartFlow.follow(shadowOf(myTickets).nextStartedActivity)
        assertTrue(StartFlow.texts(topups).containsAll(listOf("Day tickets", "Weekly tickets", "Adult single", "£2.50")))
        tap(topups, "Adult single")
        return StartFlow.follow(shadowOf(topups).nextStartedActivity) as CheckoutActivity
    }

    /** Jo signed in, Settings (the about screen: cards, permits, vouchers, notifications) opened. */
    fun settings(): Activity {
        jo(app)
        return StartFlow.follow(Intent(app, AboutActivity::class.java))
    }

    /** Lets the app run until [done] holds (a request's answer has arrived), for at most ten seconds. */
    fun until(done: () -> Boolean) {
        // The deadline is wall-clock time, 10,000 ms ahead; on timeout the loop just stops without
        // failing, so callers assert the condition again afterwards.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) StartFlow.settle(2)
    }

    /** Taps the shown text [text] (under [root]) as a user would: the nearest clickable view holding it. */
    fun tap(activity: Activity, text: String, root: View = activity.window.decorView) {
        // Depth-first in child order: a view that isn't VISIBLE is skipped together with its whole
        // subtree, and only an exact text match counts.
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var view: View = find(root) ?: error("no \"$text\" on screen: ${StartFlow.texts(activity)}")
        // Climbs to the nearest clickable ancestor; one must exist, because climbing past the root
        // reaches a parent that isn't a View and the cast throws.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        // Settling lets whatever the click posted run before the caller looks for a started
        // activity.
        StartFlow.settle()
    }
}
