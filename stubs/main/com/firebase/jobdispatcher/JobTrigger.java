// Replaces com.firebase.jobdispatcher (see FirebaseJobDispatcher).
package com.firebase.jobdispatcher;

public final class JobTrigger {
    /** Runs the job between windowStart and windowEnd seconds from scheduling. */
    public static final class ExecutionWindowTrigger {
        /**
         * No getWindowStart or getWindowEnd here, unlike the library's; the bounds are package
         * fields.
         */
        final int windowStart;
        final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }
    }
}
