package com.bralelio.analytics;

/**
 * Kinds of analytics event.
 *
 * @deprecated
 */
@Deprecated
public enum AnalyticsEventType {
    /**
     * Selects which provider method dispatch calls.
     */
    login,
    event,
    ecommerce
}
