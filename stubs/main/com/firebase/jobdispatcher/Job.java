// Replaces com.firebase.jobdispatcher (see FirebaseJobDispatcher): a job's service, tag, window and constraints.
package com.firebase.jobdispatcher;

public final class Job {
    final Class<? extends JobService> service;
    final String tag;
    final int lifetime;
    final boolean replaceCurrent;
    final JobTrigger.ExecutionWindowTrigger trigger;
    final int[] constraints;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        lifetime = builder.lifetime;
        replaceCurrent = builder.replaceCurrent;
        trigger = builder.trigger;
        constraints = builder.constraints;
    }

    public String getTag() {
        return tag;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private boolean replaceCurrent;
        private JobTrigger.ExecutionWindowTrigger trigger = Trigger.NOW;
        private int[] constraints = new int[0];

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setTrigger(JobTrigger.ExecutionWindowTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        /**
         * Builds with no checks, so a null tag or service passes here; the library's builder
         * validates the job and throws on an invalid one.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
