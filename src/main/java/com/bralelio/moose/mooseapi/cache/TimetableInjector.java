/*
 * Passes the MooseService straight to TimetableCache.setService; the helper is static, stateless
 * and checks neither argument.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the TimetableCache's service field.
 */
public final class TimetableInjector {
  public static void inject(TimetableCache instance, MooseService service) {
    instance.setService(service);
  }
}
