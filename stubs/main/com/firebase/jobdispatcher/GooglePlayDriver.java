// Replaces com.firebase.jobdispatcher (see FirebaseJobDispatcher): jobs run through JobScheduler, not Play services.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver extends Driver {
    public GooglePlayDriver(Context context) {
        super(context);
    }
}
