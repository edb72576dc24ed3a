/*
 * Sets the bus the plan screen registers with in onResume, so it must be set before then.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan;

import com.squareup.otto.Bus;

/**
 * Sets the plan screen's bus.
 */
public final class JourneyPlannerPlanActivityInjector {
    public static void inject(JourneyPlannerPlanActivity instance, Bus bus) {
        instance.bus = bus;
    }
}
