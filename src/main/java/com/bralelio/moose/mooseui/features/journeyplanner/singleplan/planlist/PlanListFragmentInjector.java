/*
 * Assigns the Otto bus to PlanListFragment's public field for dependency injection.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist;

import com.squareup.otto.Bus;

public final class PlanListFragmentInjector {

    public static void injectBus(PlanListFragment instance, Bus bus) {
        instance.bus = bus;
    }
}
