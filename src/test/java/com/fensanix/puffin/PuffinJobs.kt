package com.fensanix.puffin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.CoreJobs
import com.fensanix.LaunchActivity
import com.fensanix.api.repository.UserRepository
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.standin.payments.PaymentService
import com.fensanix.user.di.userComponent
import data.mock.TicketsMock
import data.mock.impl.MockApiImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import uk.co.bordersbuses.start.StartFlow
import java.time.Duration

/**
 * The program's ticketing on data.mock: [mock] goes in @BeforeClass (before the application is
 * made); [open] starts the program at a deep link (the launcher's `url` extra), signed in and with
 * the terms accepted, and follows the screens it opens.
 */
object PuffinJobs {
    fun mock() {
        System.setProperty(MockApiImpl.MOCK_PROPERTY, "true")
        PaymentService.reset()
        // the mock's tickets as they start: an earlier test class may have activated or bought one
        TicketsMock.API_USER_TICKETS.userTickets.apply {
            clear(); addAll(listOf(TicketsMock.TICKET_ACTIVE, TicketsMock.TICKET_INACTIVE, TicketsMock.TICKET_EXPIRED))
        }
    }

    fun signIn(username: String = "ann@example.com") {
        // a device always has its id (Robolectric's has none)
        android.provider.Settings.Secure.putString(
            ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "5e1f0a1b2c3d4e5f"
        )
        userComponent().termsPreference().accept("1")
        val user = UserRepository.User("token", "refresh", username, "user-id", "")
        userComponent().userRepository().saveLogin(user)
        // each component holds its own repository (asked of fuser: one shared repository)
        puffinComponent(null).userRepository().saveLogin(user)
    }

    /**
     * The feature flags the ticketing runs with: tickets on (the mock config keeps them off, as a
     * feature under test); Google Pay off unless a test turns it on.
     */
    fun features(vararg changes: Pair<String, Boolean>) =
        CoreJobs.config("mobileTickets" to true, "googlePay" to false, *changes)

    fun open(path: String, vararg features: Pair<String, Boolean>): Activity {
        signIn()
        features(*features)
        return StartFlow.follow(
            Intent(ApplicationProvider.getApplicationContext(), LaunchActivity::class.java)
                .putExtra("url", "https://transit-api.example$path")
        ).also { settle() }
    }

    /** The screen [from] opened last, followed until one stays. */
    fun next(from: Activity): Activity =
        StartFlow.follow(shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} opened nothing"))
            .also { settle() }

    /** As when the device turns or the system rebuilds the screen: [activity] recreated from its saved state. */
    fun recreate(activity: Activity): Activity =
        (ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }
            .get(shadowOf(activity)) as ActivityController<*>).recreate().get().also { settle() }

    /** Runs the main looper, with time, and the background work until the screen is quiet. */
    fun settle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }

    /** Lays [list] out on a phone-sized area so its rows exist, and returns it. */
    fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST)
        )
        layout(0, 0, 1080, measuredHeight.coerceAtLeast(1))
    }

    fun texts(activity: Activity) = StartFlow.texts(activity)

    /** Clicks the row of [list] that shows [text]. */
    fun clickRow(list: RecyclerView, text: String) {
        laidOut(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in textsOf(it) }
            ?: error("no row shows \"$text\" in ${(0 until list.childCount).map { textsOf(list.getChildAt(it)) }}")
        row.performClick()
        settle()
    }

    /** The texts shown in [view] and under it. */
    fun textsOf(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is android.widget.TextView && !v.text.isNullOrBlank()) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Clicks the view showing [text] on [activity]'s screen (or its nearest clickable parent). */
    fun clickOn(activity: Activity, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is android.widget.TextView && v.text?.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = find(activity.window.decorView) ?: error("nothing shows \"$text\" in ${texts(activity)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        (view ?: error("\"$text\" can't be clicked")).performClick()
        settle()
    }

    /**
     * Forgets Material's static snackbar queue: it outlives a test, and a snackbar an earlier test
     * left showing would keep this test's snackbar waiting behind it.
     */
    fun forgetSnackbars() = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)

    /** Clicks the action of the snackbar on [activity]'s screen. */
    fun clickSnackbarAction(activity: Activity) {
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        settle()
    }
}
