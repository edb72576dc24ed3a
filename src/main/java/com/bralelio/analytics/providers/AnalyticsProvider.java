package com.bralelio.analytics.providers;

import android.content.Context;

import com.bralelio.analytics.AnalyticsEvent;

/**
 * Standard definition for an Analytics Provider.
 *
 * Implement this to support a different analytics provider.
 *
 * @deprecated
 */
@Deprecated
public interface AnalyticsProvider {
    /**
     * Each method must return quietly when the provider is disabled, because dispatch calls every
     * provider.
     */
    void init(Context context);

    void trackLogin(AnalyticsEvent event, Context context);
    void trackEvent(AnalyticsEvent event, Context context);
    void trackEcommerce(AnalyticsEvent event, Context context);

    void stop(Context context);
}
