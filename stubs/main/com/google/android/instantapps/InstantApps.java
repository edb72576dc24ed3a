// Stand-in for com.google.android.gms:play-services-instantapps (InstantApps), which Stripe's payment
// controller asks at construction and which is not on the class path here: the one member it calls.
// The program is an installed app, never an instant app.
package com.google.android.instantapps;

import android.content.Context;

/**
 * Always false; the library checks the running app.
 */
public final class InstantApps {
    private InstantApps() {}

    public static boolean isInstantApp(Context context) {
        return false;
    }
}
