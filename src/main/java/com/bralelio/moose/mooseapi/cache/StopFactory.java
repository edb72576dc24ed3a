/*
 * Returns a separate StopCache from each call; no instance is retained here.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for StopCache: newInstance returns one whose service is not yet set.
 */
public final class StopFactory {
  public static StopCache newInstance() {
    return new StopCache();
  }
}
