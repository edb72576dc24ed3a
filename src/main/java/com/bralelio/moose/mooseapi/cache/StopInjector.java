/*
 * Hands the given MooseService to the StopCache's setService; nothing is checked or stored here.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the StopCache's service field.
 */
public final class StopInjector {
  public static void inject(StopCache instance, MooseService service) {
    instance.setService(service);
  }
}
