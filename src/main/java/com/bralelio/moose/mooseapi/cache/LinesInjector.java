/*
 * A stateless static helper that forwards the MooseService to the LinesCache's setService
 * unchanged.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the LinesCache's service field.
 */
public final class LinesInjector {
  public static void inject(LinesCache instance, MooseService service) {
    instance.setService(service);
  }
}
