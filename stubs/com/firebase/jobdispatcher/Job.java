// Stand-in for the Firebase job dispatcher; it hands jobs on to the framework's JobScheduler: what to run and when.
package com.firebase.jobdispatcher;

public class Job {
    final Class<? extends JobService> service;
    final String tag;
    final int[] constraints;
    final int lifetime;
    final boolean replaceCurrent;
    final JobTrigger trigger;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        constraints = b.constraints;
        lifetime = b.lifetime;
        replaceCurrent = b.replaceCurrent;
        trigger = b.trigger;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private int[] constraints = new int[0];
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private boolean replaceCurrent;
        private JobTrigger trigger = Trigger.executionWindow(0, 30);

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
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

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /**
         * Unlike the Firebase job dispatcher, whose builder validates itself and throws when the
         * service or tag is missing, this stub builds without any check.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
