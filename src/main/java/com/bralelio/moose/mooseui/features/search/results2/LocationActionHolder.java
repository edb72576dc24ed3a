/*
 * Holder for the optional footer row. Binding it turns the given map coordinate into an android
 * Location and hands that Location to the app-wide location listener, along with the row's view
 * and the filter text.
 */
package com.bralelio.moose.mooseui.features.search.results2;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseui.di.AppModule;

class LocationActionHolder extends BaseViewHolder {

    LocationActionHolder(View itemView) {
        super(itemView);
    }

    public void searchWithLocation(Activity activity, String filter, LatLng location) {
        Location loc = null;

        // A null coordinate passes a null Location on to the listener.
        if (location != null) {
            loc = new Location("Moose");
            loc.setLongitude(location.longitude);
            loc.setLatitude(location.latitude);
        }

        AppModule.getInstance().getLocationListener().invoke(itemView, filter, loc);
    }
}
