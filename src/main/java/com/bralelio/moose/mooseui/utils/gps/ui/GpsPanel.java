package com.bralelio.moose.mooseui.utils.gps.ui;

import android.app.Activity;

import com.bralelio.moose.mooseui.utils.gps.GpsController;

/**
 * Base class of the GPS permission panels that are shown within activities.
 */
public abstract class GpsPanel implements GpsController.GpsStateListener {

    /**
     * The controller for checking and requesting GPS permissions.
     */
    public GpsController gpsManager;

    /**
     * Activity hosting the panel.
     */
    Activity activity;
    /**
     * Callback interface onto the containing view/activity.
     */
    GpsPanelListener listener;


    /**
     * Each of these pass-through methods requires gpsManager to have been injected first, or it
     * throws NullPointerException.
     */
    public void resumeGps() {
        gpsManager.refresh();
    }

    public void pauseGps() {
        gpsManager.stopListening();
    }

    public void stopGps() {
        gpsManager.resolveSettings();
    }

    public void destroyGps() {
        gpsManager.requestLocationPermission();
    }

    /**
     * Trigger any GPS-related logic that needs to be executed when a new activity result is received.
     */
    public void handleActivityResult() {
        gpsManager.verifySettings();
    }

    /**
     * The panel is hidden before the host is asked to close, so no stale prompt shows while the
     * screen finishes.
     */
    @Override public void onGpsEnabled() {
        setPanelVisible(false);
        // Requires listener to be set; attach in each subclass assigns it before the controller
        // starts.
        listener.closeScreen();
    }

    @Override public void onGpsDisabled() {
        setPanelVisible(true);
    }

    /**
     * Unavailable is treated like enabled for visibility, but the screen is not closed.
     */
    @Override public void onGpsUnavailable() {
        setPanelVisible(false);
    }

    /**
     * Set the visibility of the panel and setup the contents to correctly display the current status of the GPS permission.
     */
    public abstract void setPanelVisible(boolean visible);

    /**
     * A simple interface to allow the panels to interact with the views containing them.
     */
    public interface GpsPanelListener {

        /**
         * Called when the panel has been shown and its contents updated.
         */
        void onSettingsChanged();

        /**
         * Simple close operation.
         */
        void closeScreen();
    }
}
