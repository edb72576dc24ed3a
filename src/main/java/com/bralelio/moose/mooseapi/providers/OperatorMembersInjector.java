/*
 * Forwards the OperatorCache to OperatorService.setProvider as given; the static helper neither
 * checks nor retains either argument.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.OperatorCache;

/**
 * Sets the OperatorService's provider field.
 */
public final class OperatorMembersInjector {
  public static void inject(OperatorService instance, OperatorCache provider) {
    instance.setProvider(provider);
  }
}
