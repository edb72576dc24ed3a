/*
 * Passes the JourneyCache straight to JourneyUseCase.setProvider; the helper is static and keeps
 * no state.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.JourneyCache;

/**
 * Sets the JourneyUseCase's provider field.
 */
public final class JourneyMembersInjector {
  public static void inject(JourneyUseCase instance, JourneyCache provider) {
    instance.setProvider(provider);
  }
}
