/*
 * Sets the PermissionPreferences that attach reads to decide whether to prompt; GpsPanelInjector
 * supplies the controller.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import com.bralelio.moose.mooseui.utils.gps.PermissionPreferences;

public final class JourneyPlannerGpsPanelInjector {
    public static void injectGpsState(JourneyPlannerGpsPanel journeyPlannerGpsPanel, PermissionPreferences gpsState) {
        journeyPlannerGpsPanel.gpsState = gpsState;
    }
}
