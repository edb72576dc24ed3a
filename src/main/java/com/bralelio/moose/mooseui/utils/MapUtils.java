/*
 * Holds map helpers. boundsOf builds the smallest LatLngBounds covering a list of points.
 * isInsideArea tests a point against a rectangle, using the saved MapPreferences bounds when all
 * four exist and float dimension resources otherwise. getStreetName reverse-geocodes a position to
 * its street name and falls back to a string resource.
 */
package com.bralelio.moose.mooseui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.util.TypedValue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.bralelio.moose.mooseui.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MapUtils {

    /**
     * LatLngBounds.Builder.build throws IllegalStateException when no point was included, so an
     * empty list fails here.
     */
    public static LatLngBounds boundsOf(ArrayList<LatLng> latLngs) {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (LatLng stop : latLngs) {
            builder.include(stop);
        }

        return builder.build();
    }

    /**
     * The edges are inclusive: a point lying exactly on an edge counts as inside. Example: with a
     * top of 52.0, latitude 52.1 returns false at the first check, while 52.0 passes it.
     */
    public static boolean isInsideArea(Context context, double latitude, double longitude) {
        MapPreferences mapPreferences = new MapPreferences(context);

        // Checking hasBounds first keeps the getters from throwing on missing keys.
        if (mapPreferences.hasBounds()) {
            if (latitude > mapPreferences.getTop())
                return false;

            if (longitude < mapPreferences.getLeft())
                return false;

            if (latitude < mapPreferences.getBottom())
                return false;

            return !(longitude > mapPreferences.getRight());
        } else {
            // The fallback rectangle comes from dimension resources read as floats; passing true
            // resolves resource references.
            Resources resources = context.getResources();
            TypedValue typedValue = new TypedValue();
            resources.getValue(R.dimen.moose_area_bounds_top_left_latitude, typedValue, true);
            if (latitude > typedValue.getFloat())
                return false;

            typedValue = new TypedValue();
            resources.getValue(R.dimen.moose_area_bounds_top_left_longitude, typedValue, true);
            if (longitude < typedValue.getFloat())
                return false;

            typedValue = new TypedValue();
            resources.getValue(R.dimen.moose_area_bounds_bottom_right_latitude, typedValue, true);
            if (latitude < typedValue.getFloat())
                return false;

            typedValue = new TypedValue();
            resources.getValue(R.dimen.moose_area_bounds_bottom_right_longitude, typedValue, true);
            return !(longitude > typedValue.getFloat());
        }
    }

    /**
     * Geocoder.getFromLocation blocks while it looks up the address, and only one result is
     * requested.
     */
    public static String getStreetName(Context context, LatLng position) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(
                    position.latitude,
                    position.longitude,
                    1);
        } catch (IOException e) {
            // A lookup failure gives the same fallback text as an empty result or a missing
            // street, so callers cannot tell these cases apart.
            return context.getString(R.string.middle_of_nowhere);
        }
        if ((addresses != null) && (!addresses.isEmpty())) {
            Address address = addresses.get(0);

            // May return null, so need to check
            if (address.getThoroughfare() != null) {
                return address.getThoroughfare();
            } else {
                return context.getString(R.string.middle_of_nowhere);
            }
        } else {
            return context.getString(R.string.middle_of_nowhere);
        }
    }
}
