package com.fensanix.framework.util.tracking

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.title

/**
 * The framework's analytics events, sent through the app's tracker.
 */
object Tracker {

    @JvmStatic
    fun currentPage(activity: Activity) {
        frameworkComponent().tracker().currentPage(activity)
    }

    @JvmStatic
    fun currentPage(fragment: Fragment) {
        frameworkComponent().tracker().currentPage(fragment)
    }

    private fun tapped(context: Context?, item: String, extra: Map<String, Any?> = emptyMap()) {
        frameworkComponent().tracker().trackEvent(
            "select_content",
            mapOf(
                "content_type" to "Button press",
                "item_id" to item,
                "current_page" to (context.title?.toString() ?: "")
            ) + extra
        )
    }

    @JvmStatic
    fun tappedNavigationItem(context: Context, title: String) = tapped(context, "Navigation item", mapOf("selected_item" to title))

    @JvmStatic
    fun tappedAboutItem(context: Context, title: String) = tapped(context, "About item", mapOf("selected_item" to title))

    @JvmStatic
    fun tappedChangeTheme(context: Context, theme: String) = tapped(context, "Change theme", mapOf("selected_item" to theme))

    @JvmStatic
    fun tappedChangeInitialScreen(context: Context, screen: String) = tapped(context, "Change initial screen", mapOf("selected_item" to screen))

    @JvmStatic
    fun tappedQrFactor(context: Context, factor: String) = tapped(context, "QR scale factor", mapOf("selected_item" to factor))

    @JvmStatic
    fun tappedOpenAppStore(context: Context) = tapped(context, "Open app store")

    @JvmStatic
    fun tappedDateTimeSetting(context: Context) = tapped(context, "Date and time settings")

    @JvmStatic
    fun tappedInlineFeedback(context: Context) = tapped(context, "Inline feedback")

    @JvmStatic
    fun showedFeedbackPrompt(context: Context) {
        frameworkComponent().tracker().trackEvent(
            "showed_feedback_prompt", mapOf("current_page" to (context.title?.toString() ?: ""))
        )
    }

    @JvmStatic
    fun tappedFeedbackPositive(context: Context) = tapped(context, "Feedback positive")

    @JvmStatic
    fun tappedFeedbackNeutral(context: Context) = tapped(context, "Feedback neutral")

    @JvmStatic
    fun tappedFeedbackNegative(context: Context) = tapped(context, "Feedback negative")

    @JvmStatic
    fun tappedFeedbackNotNow(context: Context) = tapped(context, "Feedback not now")
}
