/*
 * Forwards the given MooseService unchanged to VehiclesCache.setService; neither argument is
 * checked or kept by this helper.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the VehiclesCache's service field.
 */
public final class VehiclesInjector {
  public static void inject(VehiclesCache instance, MooseService service) {
    instance.setService(service);
  }
}
