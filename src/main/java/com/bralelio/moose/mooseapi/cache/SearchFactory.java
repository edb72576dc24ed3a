/*
 * Builds a new SearchCache on every newInstance call; this class stores nothing.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for SearchCache: newInstance returns one whose service is not yet set.
 */
public final class SearchFactory {
  public static SearchCache newInstance() {
    return new SearchCache();
  }
}
