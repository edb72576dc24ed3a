// Replaces com.firebase.jobdispatcher (see FirebaseJobDispatcher).
package com.firebase.jobdispatcher;

/**
 * No DEVICE_CHARGING or DEVICE_IDLE here, unlike the library's Constraint.
 */
public final class Constraint {
    public static final int ON_UNMETERED_NETWORK = 1;
    public static final int ON_ANY_NETWORK = 2;
}
