/*
 * Sets the activity's panel field directly for dependency injection.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

public final class GpsMoreInfoActivityInjector {
    public static void injectPanel(GpsMoreInfoActivity gpsMoreInfoActivity, GpsMoreInfoPanel panel) {
        gpsMoreInfoActivity.panel = panel;
    }
}
