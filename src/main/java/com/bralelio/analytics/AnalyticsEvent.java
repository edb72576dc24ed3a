/*
 * Holds an event's name, type and attribute maps. They are set once in the constructor and only
 * read afterwards through getters. The maps are kept by reference, so changes the caller makes
 * later show through getAttributes.
 */
package com.bralelio.analytics;

import java.util.Map;

/**
 *
 * Wraps information about an event
 *
 * @deprecated
 */
@Deprecated
public class AnalyticsEvent {
    private String name;
    private AnalyticsEventType type;
    private Map<String, String> attributes;
    private Map<String, Double> numericAttributes;

    /**
     * Any argument may be null. Each provider checks getAttributes for null before reading from
     * it.
     */
    public AnalyticsEvent(String name, AnalyticsEventType type,  Map<String, String> attributes, Map<String, Double> numericAttributes) {
        this.name = name;
        this.type = type;
        this.attributes = attributes;
        this.numericAttributes = numericAttributes;
    }

    public String getName() {
        return name;
    }

    public AnalyticsEventType getType() {
        return type;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
