/*
 * Returns a new JourneyUseCase per call; no instance is kept or reused here.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for JourneyUseCase: newInstance returns one whose provider is not yet set.
 */
public final class JourneyProvider {
  public static JourneyUseCase newInstance() {
    return new JourneyUseCase();
  }
}
