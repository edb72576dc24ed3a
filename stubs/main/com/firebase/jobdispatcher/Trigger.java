// Replaces com.firebase.jobdispatcher (see FirebaseJobDispatcher).
package com.firebase.jobdispatcher;

public final class Trigger {
    /**
     * The library's NOW is its own immediate-trigger type; here it is a window of zero seconds.
     */
    public static final JobTrigger.ExecutionWindowTrigger NOW = new JobTrigger.ExecutionWindowTrigger(0, 0);

    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("window end can't be before its start");
        }
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
