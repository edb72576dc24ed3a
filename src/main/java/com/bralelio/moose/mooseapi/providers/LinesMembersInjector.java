/*
 * Connects a LinesCache to a LinesService through setProvider, passing the cache unchanged and
 * storing nothing.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.LinesCache;

/**
 * Sets the LinesService's provider field.
 */
public final class LinesMembersInjector {
  public static void inject(LinesService instance, LinesCache provider) {
    instance.setProvider(provider);
  }
}
