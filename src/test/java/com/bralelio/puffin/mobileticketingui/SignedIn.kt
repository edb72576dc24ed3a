package com.bralelio.puffin.mobileticketingui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralelio.userapi.UserSession
import uk.co.bordersbuses.start.StartFlow
import uk.co.bordersbuses.server.BaseEndpoints

/**
 * Test support: jo.bloggs@example.com (the stand-in server's account) signed in on the server and
 * the device, and waiting for what the server's answer brings.
 */
object SignedIn {
    const val EMAIL = "jo.bloggs@example.com"

    fun jo(context: Context) {
        BaseEndpoints.sessions["session-jo"] = EMAIL
        UserSession.saveSession(context, "session-jo", "refresh-jo", EMAIL, "u-1001")
    }

    /** Lets the app run until [done] holds (a request's answer has arrived), for at most ten seconds. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) StartFlow.settle(2)
    }

    /** Taps the shown text [text] (under [root]) as a user would: the nearest clickable view holding it. */
    fun tap(activity: Activity, text: String, root: View = activity.window.decorView) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var view: View = find(root) ?: error("no \"$text\" on screen: ${StartFlow.texts(activity)}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        StartFlow.settle()
    }
}
