package com.bralelio.moose.mooseui.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.bralelio.moose.mooseui.R;
import com.fensanix.standin.maps.StandInMaps;

public final class PlayServicesChecker {

    public static boolean checkPlayServices(final Context context, Activity activity, View container, View loading) {
        // The code is final because the click listener captures it later.
        final int playServicesCode =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        // If Google Play services are available; under Robolectric the map stand-in serves the map (see StandInMaps).
        if (StandInMaps.getActive() || playServicesCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            final View errorView;
            final Button googlePlayError;

            // activity takes precedence over container. Passing both as null throws, but only on
            // the unavailable path.
            if (activity != null) {
                errorView = activity.findViewById(R.id.playServicesError);
                googlePlayError = activity.findViewById(R.id.googlePlayServicesErrorButton);
            } else if (container != null) {
                errorView = container.findViewById(R.id.playServicesError);
                googlePlayError = container.findViewById(R.id.googlePlayServicesErrorButton);
            } else {
                throw new IllegalStateException("No activity or view passed to servicesConnected");
            }


            errorView.setVisibility(View.VISIBLE);

            googlePlayError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The resolution intent can be null when Play services has no fix for this
                        // code, so nothing is sent in that case.
                        PendingIntent playServicesUpdatePendingIntent =
                                GoogleApiAvailability.getInstance().getErrorResolutionPendingIntent(context, playServicesCode, 9002);
                        if (playServicesUpdatePendingIntent != null) {
                            playServicesUpdatePendingIntent.send();
                        }
                    } catch (PendingIntent.CanceledException e) {
                        // A cancelled intent is only logged, and the error panel stays visible.
                        Crashlytics.logException(e);
                    }
                }
            });
            return false;

        }
    }
}
