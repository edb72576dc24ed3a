package com.bralelio.moose.mooseui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.gps.GpsUtils;
import com.fensanix.standin.maps.StandInMaps;

/**
 * Helper class for managing interaction with a {@link GoogleMap}.
 */
public class MapController implements GoogleMap.OnMapLoadedCallback, OnMapReadyCallback {

    private static final String TAG = "f";

    public Context context;

    public MapPreferences mapConfig;

    private GoogleMap map;

    private MapReadyListener readyListener;

    private boolean mapLoaded;

    /**
     * Perform an additional setup to the map that only occurs once {@link #onMapReady(GoogleMap)}
     * has been called.
     */
    public void loadMap(SupportMapFragment mapFragment, MapReadyListener listener) {
        readyListener = listener;
        // Resetting mapLoaded makes getMap return null until the new map reports loaded, even if
        // one was used before.
        mapLoaded = false;

        // Under Robolectric the map stand-in serves the map (see StandInMaps).
        if (StandInMaps.getActive()) StandInMaps.getMapAsync(mapFragment, this); else mapFragment.getMapAsync(this);
    }

    /**
     * @return A {@link GoogleMap}, unless the map has not yet completed loading.
     */
    public GoogleMap getMap() {
        if (!mapLoaded) {
            return null;
        } else {
            return map;
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The map is kept at once but hidden by getMap until onMapLoaded, since tiles and
        // projection may not be ready yet.
        map = googleMap;

        try {
            // A style that fails to parse or is missing is only logged; the map still loads with
            // the default look.
            boolean success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json));

            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style.", e);
        }

        map.setOnMapLoadedCallback(this);
    }

    @Override
    public void onMapLoaded() {
        if (map == null) {
            return;
        }

        map.setBuildingsEnabled(false);
        map.setIndoorEnabled(false);

        if (mapConfig.hasCenter()) {
            LatLng mapCenter = mapConfig.getCenter();

            // The camera moves only when the configured centre is off screen, so a view that
            // already shows it is not disturbed.
            if (!map.getProjection().getVisibleRegion().latLngBounds.contains(mapCenter)) {
                map.animateCamera(CameraUpdateFactory.newLatLng(mapCenter));
            }
        }

        setMyLocationVisible(true);

        // Set after the camera and location setup so listeners and getMap callers see a fully
        // prepared map.
        mapLoaded = true;

        if (readyListener != null) {
            readyListener.onSetupComplete();
        }
    }

    public void setMyLocationVisible(boolean visible) {
        if (map == null) {
            return;
        }

        // Checking permission first avoids the SecurityException in normal use; the catch below
        // covers it being revoked in between.
        if (!GpsUtils.hasLocationPermission(context)) {
            return;
        }

        try {
            map.setMyLocationEnabled(visible);
        } catch (SecurityException ex) {
            // A missing location permission must not crash the app
        }
    }

    /**
     * Disables the MyLocation button and locating dot on the map
     */
    public void disableMyLocation() {
        setMyLocationVisible(false);
    }

    public interface MapReadyListener {
        void onSetupComplete();
    }
}
