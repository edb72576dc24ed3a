/*
 * Records each step of the feedback prompt as a plain analytics event. Every method builds a
 * "Current Page" map with AnalyticsDispatcher.buildPageAttributes, wraps it in an event of type
 * event with a fixed name, and dispatches it to all providers. Answers logs it as a custom event
 * carrying the page attribute. Google Analytics sends the name as the action and the page as the
 * category. A null or empty currentPage still reaches Answers, but Google's validation drops it.
 */
package com.bralelio.feedback;

import android.content.Context;

import com.bralelio.analytics.AnalyticsDispatcher;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.analytics.AnalyticsEventType;

import java.util.Map;

/**
 * Tracks actions made by the user in the feedback prompt.
 *
 * @deprecated
 */
@Deprecated
public final class FeedbackTracker {

    /**
     * Tracks when the Prompt opens.
     *
     * @deprecated
     */
    @Deprecated
    public static void trackPromptDisplayed(Context context, String currentPage) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(currentPage);
        // The fixed name becomes the Answers custom event name and the Google Analytics action. No
        // numeric attributes are passed.
        AnalyticsEvent promptDisplayedEvent = new AnalyticsEvent("Feedback v2 Prompt Displayed", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(promptDisplayedEvent, context);
    }

    /**
     * Tracks a negative answer.
     *
     * @deprecated
     */
    @Deprecated
    public static void trackNegative(Context context, String currentPage) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(currentPage);
        // The same page-map-and-dispatch steps as above, under the negative answer's name.
        AnalyticsEvent notGreatClickedEvent = new AnalyticsEvent("Feedback v2 Negative", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(notGreatClickedEvent, context);
    }

    /**
     * Tracks a neutral answer.
     *
     * @deprecated
     */
    @Deprecated
    public static void trackNeutral(Context context, String currentPage) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(currentPage);
        // Reaches both providers only when the page is non-empty, because Google needs "Current
        // Page".
        AnalyticsEvent okayClickedEvent = new AnalyticsEvent("Feedback v2 Neutral", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(okayClickedEvent, context);
    }

    /**
     * Tracks a positive answer.
     *
     * @deprecated
     */
    @Deprecated
    public static void trackPositive(Context context, String currentPage) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(currentPage);
        // Sent as an event type, so it goes through trackEvent, not trackLogin or trackEcommerce.
        AnalyticsEvent greatStuffClickedEvent = new AnalyticsEvent("Feedback v2 Positive", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(greatStuffClickedEvent, context);
    }

    /**
     * Tracks the "not now" choice.
     *
     * @deprecated
     */
    @Deprecated
    public static void trackNotNow(Context context, String currentPage) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(currentPage);
        // Each call builds a new map, so events never share attributes.
        AnalyticsEvent notNowClickedEvent = new AnalyticsEvent("Feedback v2 Not Now", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(notNowClickedEvent, context);
    }

    /**
     * Tracks when the feedback form opens.
     *
     * @deprecated
     */
    @Deprecated
    public static void trackFormOpened(Context context, String currentPage) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(currentPage);
        // Nothing is returned and nothing is checked here. Validation happens inside each
        // provider.
        AnalyticsEvent formOpenedEvent = new AnalyticsEvent("Feedback v2 Form Opened", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(formOpenedEvent, context);
    }

    /**
     * Tracks when Google Play is opened.
     *
     * @deprecated
     */
    @Deprecated
    public static void trackGooglePlayOpened(Context context, String currentPage) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(currentPage);
        // The last step: it records that Google Play was opened, with the same single page
        // attribute.
        AnalyticsEvent googlePlayOpenedEvent = new AnalyticsEvent("Feedback v2 Google Play Opened", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(googlePlayOpenedEvent, context);
    }
}
