/*
 * Sets the GpsController on any GpsPanel subclass; every panel factory here calls it before
 * returning a panel.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import com.bralelio.moose.mooseui.utils.gps.GpsController;

public final class GpsPanelInjector {
    public static void injectGpsManager(GpsPanel gpsPanel, GpsController gpsManager) {
        gpsPanel.gpsManager = gpsManager;
    }
}
