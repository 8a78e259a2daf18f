// Stand-in for the Firebase job dispatcher; it hands jobs on to the framework's JobScheduler: the driver only carries the context.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
