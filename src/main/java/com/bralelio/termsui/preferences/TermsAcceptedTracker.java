/*
 * Sends a single analytics event named "Terms Accepted" through AnalyticsDispatcher, with
 * attributes that the dispatcher builds from the given URL.
 */
package com.bralelio.termsui.preferences;

import android.content.Context;

import com.bralelio.analytics.AnalyticsDispatcher;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.analytics.AnalyticsEventType;

import java.util.Map;

@Deprecated
public final class TermsAcceptedTracker {

    @Deprecated
    public static void trackTermsAccepted(String url, Context context) {
        final Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(url);

        final AnalyticsEvent event =
                new AnalyticsEvent("Terms Accepted", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(event, context);
    }
}
