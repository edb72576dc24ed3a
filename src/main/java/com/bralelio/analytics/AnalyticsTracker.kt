/*
 * Turns specific UI actions into analytics events on the default Analytics instance. Each log
 * method builds a small parameter map and hands it to logEvent, which filters it into a Bundle.
 * Most use the SELECT_CONTENT event, with a content type naming the action and an item id naming
 * the choice. The page comes from the title of the Activity passed in, while logScreenView takes
 * the screen-view path instead.
 */
package com.bralelio.analytics

import android.app.Activity
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.bralelio.util.getActivityTitle

object AnalyticsTracker {

    /**
     * The activity title is used as the screen name, so an untitled activity records nothing.
     */
    @JvmStatic
    fun logScreenView(activity: Activity) {
        Analytics.getDefaultInstance().logActivityScreen(activity)
    }

    @JvmStatic
    fun logOpenedExternalApp(current: Context?) {
        // Called from an Activity titled Settings, this sends content_type=Opened external app,
        // item_id=Google play, current_page=Settings; with a null or non-Activity context
        // current_page is null and logEvent drops it.
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "Opened external app",
                FirebaseAnalytics.Param.ITEM_ID to "Google play",
                "current_page" to current.getActivityTitle()
            ))
    }

    @JvmStatic
    fun logInlineButtonPress(current: Context?) {
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "Button press",
                FirebaseAnalytics.Param.ITEM_ID to "Inline feedback",
                "current_page" to current.getActivityTitle()
            ))
    }

    @JvmStatic
    fun logInlineFeedbackShown(current: Context?) {
        // This uses a custom event name rather than SELECT_CONTENT and carries no item id, only
        // content_type and current_page.
        Analytics.getDefaultInstance().logEvent(
            "showed_content",
            mapOf(
                FirebaseAnalytics.Param.CONTENT_TYPE to "Inline feedback",
                "current_page" to current.getActivityTitle()
            )
        )
    }

    @JvmStatic
    fun logInlineFeedbackPositive(current: Context?) {
        // The four answer events share the content type Inline feedback with the shown event and
        // differ only in item_id: Positive, Negative, Neutral or Not now.
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "Inline feedback",
                FirebaseAnalytics.Param.ITEM_ID to "Positive",
                "current_page" to current.getActivityTitle()
            ))
    }

    @JvmStatic
    fun logInlineFeedbackNegative(current: Context?) {
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "Inline feedback",
                FirebaseAnalytics.Param.ITEM_ID to "Negative",
                "current_page" to current.getActivityTitle()
            ))
    }

    @JvmStatic
    fun logInlineFeedbackNeutral(current: Context?) {
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "Inline feedback",
                FirebaseAnalytics.Param.ITEM_ID to "Neutral",
                "current_page" to current.getActivityTitle()
            ))
    }

    @JvmStatic
    fun logInlineFeedbackNotNow(current: Context?) {
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "Inline feedback",
                FirebaseAnalytics.Param.ITEM_ID to "Not now",
                "current_page" to current.getActivityTitle()
            ))
    }

    @JvmStatic
    fun logAboutItemPressed(current: Context?, itemTitle: String) {
        // The item title becomes item_id as given; an empty title is dropped by logEvent, which
        // leaves the event without an item_id.
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "About item pressed",
                FirebaseAnalytics.Param.ITEM_ID to itemTitle,
                "current_page" to current.getActivityTitle()
            ))
    }

    @JvmStatic
    fun logNavigationItemPressed(current: Context?, itemTitle: String) {
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "Navigation item pressed",
                FirebaseAnalytics.Param.ITEM_ID to itemTitle,
                "current_page" to current.getActivityTitle()
            ))
    }

    @JvmStatic
    fun logAppStartScreenSelected(current: Context?, screenTitle: String) {
        Analytics.getDefaultInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
            mapOf(FirebaseAnalytics.Param.CONTENT_TYPE to "Selected app start screen",
                FirebaseAnalytics.Param.ITEM_ID to screenTitle,
                "current_page" to current.getActivityTitle()
            ))
    }
}
