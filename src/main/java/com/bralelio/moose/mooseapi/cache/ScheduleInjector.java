package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the StopCache's service field.
 */
public final class ScheduleInjector {
  public static void inject(StopCache instance, MooseService service) {
    instance.setService(service);
  }
}
