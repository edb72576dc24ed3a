/*
 * Sets JourneyPlanMapFragment's two public dependency fields, the MapController and the Otto bus,
 * by direct assignment on the given fragment.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.map;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseui.utils.MapController;

public final class JourneyPlanMapInjector {
    public static void injectMapManager(JourneyPlanMapFragment target, MapController mapManager) {
        target.mapManager = mapManager;
    }

    public static void injectBus(JourneyPlanMapFragment target, Bus bus) {
        target.bus = bus;
    }
}
