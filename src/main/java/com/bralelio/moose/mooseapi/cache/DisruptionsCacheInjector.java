/*
 * Passes the MooseService straight to the instance's setService; neither argument is checked or
 * kept here.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the DisruptionsCache's service field.
 */
public final class DisruptionsCacheInjector {
  public static void inject(DisruptionsCache instance, MooseService service) {
    instance.setService(service);
  }
}
