/*
 * Writes the plans screen's favourites manager and plan service into its public fields;
 * JourneyPlannerPlansActivity uses the favourites manager in onCreate right after its inject call,
 * so it must be set by then.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.plans;

import com.bralelio.moose.mooseapi.providers.PlanService;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;

/**
 * Sets the plans screen's injected fields; the overload is picked by the value's type.
 */
public final class JourneyPlannerPlansActivityInjector {
    public static void inject(JourneyPlannerPlansActivity instance, FavouritesManager favouritesManager) {
        instance.favouritesManager = favouritesManager;
    }

    public static void inject(JourneyPlannerPlansActivity instance, PlanService planService) {
        instance.planService = planService;
    }
}
