/*
 * Every newInstance call builds a fresh DisruptionsCache; nothing here holds or reuses an
 * instance.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for DisruptionsCache: newInstance returns one whose service is not yet set.
 */
public final class DisruptionsCacheFactory {
  public static DisruptionsCache newInstance() {
    return new DisruptionsCache();
  }
}
