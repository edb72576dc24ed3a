/*
 * Unlike the other cache injectors, this one takes a JourneyPlanService, passing it unchanged to
 * setService.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.JourneyPlanService;

/**
 * Sets the PlanCache's service field.
 */
public final class PlanInjector {
  public static void inject(PlanCache instance, JourneyPlanService service) {
    instance.setService(service);
  }
}
