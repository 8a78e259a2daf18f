// Stand-in for the Firebase job dispatcher; it hands jobs on to the framework's JobScheduler.
package com.firebase.jobdispatcher;

public final class Trigger {
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger(windowStart, windowEnd);
    }
}
