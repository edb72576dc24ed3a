/*
 * Holds the steps the Moose tests share: a system property set before the application exists,
 * terms and sign-in through userComponent, starting screens through StartFlow.follow, and reading
 * what a screen shows. Every way of starting a screen runs settle afterwards, so its loading has
 * finished before the test looks. texts walks the view tree, and rows lays a RecyclerView out
 * before reading it. pickInExploresSearch chains these with launch to drive a search round trip by
 * hand.
 */
package com.fensanix.moose

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.LaunchActivity
import com.fensanix.api.repository.UserRepository
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.user.di.userComponent
import data.mock.impl.MockApiImpl
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow
import java.time.Duration

/**
 * The program's network, journeys and maps on data.mock: [mock] goes in @BeforeClass (before the
 * application is made); [open] starts the program at a deep link (the launcher's `url` extra), [start]
 * at its launcher, [launch] at an intent a feature module made, and each follows the screens opened.
 */
object MooseJobs {
    fun mock() {
        System.setProperty(MockApiImpl.MOCK_PROPERTY, "true")
    }

    /**
     * Both start and open call this first, so neither stops at the terms screen.
     */
    fun acceptTerms() = userComponent().termsPreference().accept("1")

    fun signIn(username: String = "ann@example.com") {
        acceptTerms()
        // The saved login always has the same tokens and user id, and only the username changes.
        userComponent().userRepository().saveLogin(UserRepository.User("token", "refresh", username, "user-id", ""))
    }

    /** The program's start: the launcher, with the terms accepted, to the first screen. */
    fun start(): Activity {
        acceptTerms()
        return StartFlow.follow(
            Intent(ApplicationProvider.getApplicationContext(), LaunchActivity::class.java)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).also { settle() }
    }

    /**
     * path is appended directly after the host of the url extra, so it must begin with a slash, as
     * in /settings/.
     */
    fun open(path: String): Activity {
        acceptTerms()
        return StartFlow.follow(
            Intent(ApplicationProvider.getApplicationContext(), LaunchActivity::class.java)
                .putExtra("url", "https://transit-api.example$path")
        ).also { settle() }
    }

    fun launch(intent: Intent): Activity = StartFlow.follow(intent).also { settle() }

    /** The registered feature module of this type. */
    inline fun <reified T : UiModule> module(): T =
        ApplicationProvider.getApplicationContext<android.app.Application>().frameworkComponent()
            .uiModules().filterIsInstance<T>().first()

    /** The screen [from] opened last, followed until one stays. */
    fun next(from: Activity): Activity =
        StartFlow.follow(shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} opened nothing"))
            .also { settle() }

    /** Runs the main looper, with time, and the background work until the screen is quiet. */
    fun settle(rounds: Int = 15) = repeat(rounds) {
        // Each round advances the main looper's clock by 200 ms and runs what falls due, then
        // sleeps 20 ms so background threads can post results. The default 15 rounds give 3
        // seconds of looper time and about 300 ms of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }

    /** Lays [view] out on a phone-sized area so list rows exist, and returns it. */
    fun <T : View> laidOut(view: T): T = view.apply {
        // The width is exactly 1080 and the height at most 6000, so a list can create rows for up
        // to that height.
        measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST)
        )
        // A view that measures at zero height is still laid out with a height of 1.
        layout(0, 0, 1080, measuredHeight.coerceAtLeast(1))
    }

    /** The texts shown in [view] (visible ones), in layout order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE is skipped together with its whole subtree, so a visible
            // view inside a hidden parent is never reached.
            if (v.visibility != View.VISIBLE) return
            // Blank texts are dropped. An EditText is a TextView, so text typed into a field
            // counts too.
            if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts of every row of [list] once laid out. */
    fun rows(list: RecyclerView): List<String> {
        laidOut(list)
        // Only the children attached after layout are read, so rows beyond the laid-out height are
        // not included.
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    /**
     * Explore's search bar, holding [term], opens the search screen; the first row showing [pick] is chosen
     * and its result handed back to [explore]. Gives the search screen and the texts of its rows.
     */
    fun pickInExploresSearch(explore: Activity, term: String, pick: String): Pair<Activity, List<String>> {
        // The term is put in the search field before the frame is clicked, and the click starts
        // the search screen for a result.
        explore.findViewById<TextView>(R.id.search_edit_text).text = term
        explore.findViewById<View>(R.id.search_frame).performClick()
        val request = shadowOf(explore).nextStartedActivityForResult
        val search = launch(request.intent)
        val results = search.findViewById<RecyclerView>(R.id.search_results)
        // The rows are read before a row is clicked, so the returned texts are the results the
        // search showed.
        val rows = rows(results)
        (0 until results.childCount).map { results.getChildAt(it) }
            .first { row -> texts(row).any { it.contains(pick) } }.performClick()
        // The search's result is handed back with the original request, so explore handles it as
        // it would a real return.
        shadowOf(explore).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        return search to rows
    }
}
