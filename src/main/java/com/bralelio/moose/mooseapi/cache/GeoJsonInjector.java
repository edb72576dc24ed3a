/*
 * Forwards the MooseService to GeoJsonCache.setService unchanged; this class holds no state of its
 * own.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the GeoJsonCache's service field.
 */
public final class GeoJsonInjector {
  public static void inject(GeoJsonCache instance, MooseService service) {
    instance.setService(service);
  }
}
