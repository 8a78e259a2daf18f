// Stand-in for the Firebase job dispatcher; it hands jobs on to the framework's JobScheduler.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;
    /** The job survives a reboot (a persisted job). */
    public static final int FOREVER = 2;
}
