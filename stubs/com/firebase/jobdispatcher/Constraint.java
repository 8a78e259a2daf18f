// Stand-in for the Firebase job dispatcher; it hands jobs on to the framework's JobScheduler.
package com.firebase.jobdispatcher;

public final class Constraint {
    public static final int ON_UNMETERED_NETWORK = 1;
    public static final int ON_ANY_NETWORK = 2;
}
