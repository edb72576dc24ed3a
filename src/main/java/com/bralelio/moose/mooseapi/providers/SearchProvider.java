/*
 * Builds a new SearchService on each call with no arguments; nothing is reused.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for SearchService: newInstance returns one whose provider is not yet set.
 */
public final class SearchProvider {
  public static SearchService newInstance() {
    return new SearchService();
  }
}
