/*
 * Forwards the MooseService to SearchCache.setService as given; the helper is static and holds no
 * state.
 */
package com.bralelio.moose.mooseapi.cache;

import com.bralelio.moose.mooseapi.MooseService;

/**
 * Sets the SearchCache's service field.
 */
public final class SearchInjector {
  public static void inject(SearchCache instance, MooseService service) {
    instance.setService(service);
  }
}
