// Stand-in for the Firebase job dispatcher; it hands jobs on to the framework's JobScheduler: when a job may run, in seconds from now.
package com.firebase.jobdispatcher;

public class JobTrigger {
    final int windowStart;
    final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
