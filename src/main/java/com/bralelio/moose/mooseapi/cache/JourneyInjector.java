/*
 * Hands the MooseService to JourneyCache.setService as given, with no check and no stored copy.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the JourneyCache's service field.
 */
public final class JourneyInjector {
  public static void inject(JourneyCache instance, MooseService service) {
    instance.setService(service);
  }
}
