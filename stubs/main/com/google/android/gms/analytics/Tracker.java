package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a Google Analytics tracker: it keeps its fields and the hits it is sent. */
public class Tracker {
    public final String trackingId;
    public final Map<String, String> fields = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * This and the three setters below are ignored here, where the library's change what the
     * tracker collects and sends.
     */
    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setSessionTimeout(long seconds) {
    }

    public void setUseSecure(boolean useSecure) {
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
