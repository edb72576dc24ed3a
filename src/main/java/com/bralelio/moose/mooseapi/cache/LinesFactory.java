/*
 * Returns a brand-new LinesCache on every call; nothing is cached here.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for LinesCache: newInstance returns one whose service is not yet set.
 */
public final class LinesFactory {
  public static LinesCache newInstance() {
    return new LinesCache();
  }
}
