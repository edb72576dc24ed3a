/*
 * Passes the given MooseService directly to OperatorCache.setService; this class keeps no
 * reference to either object.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the OperatorCache's service field.
 */
public final class OperatorInjector {
  public static void inject(OperatorCache instance, MooseService service) {
    instance.setService(service);
  }
}
