package com.crashlytics.android.answers;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Answers' named event with its attributes. */
public class CustomEvent {
    public final String name;
    public final Map<String, String> attributes = new HashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        // Any key or value is stored as given; real Answers validates custom attributes.
        attributes.put(key, value);
        return this;
    }
}
