/*
 * Writes the journey planner screen's four dependencies into its fields, with one static overload
 * per dependency type. The overload is chosen at compile time from the argument's declared type,
 * so a bare null argument would be ambiguous and not compile; a cast picks the field.
 */
package com.bralelio.moose.mooseui.features.journeyplanner;

import com.bralelio.moose.mooseapi.providers.PlanService;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;
import com.bralelio.moose.mooseui.utils.gps.ui.JourneyPlannerGpsPanel;

/**
 * Sets the journey planner's injected fields; the overload is picked by the value's type.
 */
public final class JourneyPlannerActivityInjector {
  public static void inject(JourneyPlannerActivity instance, MapController mapHelper) {
    instance.mapHelper = mapHelper;
  }

  public static void inject(JourneyPlannerActivity instance, PlanService journeyPlannerApi) {
    instance.journeyPlannerApi = journeyPlannerApi;
  }

  public static void inject(JourneyPlannerActivity instance, JourneyPlannerGpsPanel gpsController) {
    instance.gpsController = gpsController;
  }

  public static void inject(JourneyPlannerActivity instance, LocationUpdater locationTracker) {
    instance.locationTracker = locationTracker;
  }
}
