package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Answers analytics service (no analytics service here): it keeps the events it
 * is handed, in order.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public final List<Object> events = new ArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        events.add(event);
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
    }

    public void logPurchase(PurchaseEvent event) {
        events.add(event);
    }
}
