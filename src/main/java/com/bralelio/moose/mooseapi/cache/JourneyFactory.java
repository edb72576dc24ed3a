/*
 * Each newInstance returns a distinct JourneyCache; the class itself holds no state.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for JourneyCache: newInstance returns one whose service is not yet set.
 */
public final class JourneyFactory {
  public static JourneyCache newInstance() {
    return new JourneyCache();
  }
}
