/*
 * Wires a DisruptionsCache into a DisruptionsUseCase by calling setProvider; the static helper
 * keeps no reference to either.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.DisruptionsCache;

/**
 * Sets the DisruptionsUseCase's provider field.
 */
public final class DisruptionsMembersInjector {
  public static void inject(DisruptionsUseCase instance, DisruptionsCache provider) {
    instance.setProvider(provider);
  }
}
