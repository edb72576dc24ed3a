// Replaces com.firebase.jobdispatcher (see FirebaseJobDispatcher): the driver only carries the context.
package com.firebase.jobdispatcher;

import android.content.Context;

/**
 * The library's Driver is an interface that schedules and cancels jobs; this one only keeps the
 * application context.
 */
public abstract class Driver {
    final Context context;

    protected Driver(Context context) {
        this.context = context.getApplicationContext();
    }
}
