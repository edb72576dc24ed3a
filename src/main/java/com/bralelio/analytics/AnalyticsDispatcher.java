/*
 * Fans analytics calls out to one static list holding an Answers provider and a Google Analytics
 * provider, built when the class loads. initProviders lets each provider read its configuration,
 * and stopProviders clears per-user state, so they bracket the dispatch calls. dispatch sends each
 * event to every provider, picking trackLogin, trackEvent or trackEcommerce by the event's type.
 * buildPageAttributes makes the "Current Page" map that the Google provider's trackEvent requires.
 */
package com.bralelio.analytics;

import android.content.Context;

import com.bralelio.analytics.providers.AnalyticsProvider;
import com.bralelio.analytics.providers.AnswersProvider;
import com.bralelio.analytics.providers.GoogleAnalyticsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches metrics to a collection of AnalyticsProviders.
 *
 * @deprecated
 */
@Deprecated
public final class AnalyticsDispatcher {
    /**
     * Shared by every static method. The instance initializer adds the providers in this order,
     * and each loop below reaches them in that order.
     */
    private static List<AnalyticsProvider> providers = new ArrayList<AnalyticsProvider>() {{
        add(new AnswersProvider());
        add(new GoogleAnalyticsProvider());
    }};

    /**
     * Initialise all providers.
     *
     * @deprecated
     */
    @Deprecated
    public static void initProviders(Context context) {
        for(AnalyticsProvider provider : providers) {
            provider.init(context);
        }
    }

    /**
     * Passes the event to every provider according to its type.
     *
     * @deprecated
     */
    @Deprecated
    public static void dispatch(AnalyticsEvent event, Context context) {
        for (AnalyticsProvider provider: providers) {
            // The type is checked for each provider. An event whose type is null matches no branch
            // and is dropped, and a null event throws here.
            if (event.getType() == AnalyticsEventType.login) {
                provider.trackLogin(event, context);
            } else if (event.getType() == AnalyticsEventType.event) {
                provider.trackEvent(event, context);
            } else if (event.getType() == AnalyticsEventType.ecommerce) {
                provider.trackEcommerce(event, context);
            }
        }
    }

    /**
     * Finish providers.
     *
     * @deprecated
     */
    @Deprecated
    public static void stopProviders(Context context) {
        for(AnalyticsProvider provider : providers) {
            provider.stop(context);
        }
    }

    /**
     * Convenience method to set standard "Current Page" attribute
     *
     * @deprecated
     */
    @Deprecated
    public static Map<String, String> buildPageAttributes(String currentPage) {
        // A new mutable map on each call, so a caller can add more keys, such as "Choice", before
        // dispatching.
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("Current Page", currentPage);
        return attributes;
    }
}
