/*
 * Passes the SearchCache straight to SearchService.setProvider; this stateless helper checks
 * neither argument.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.SearchCache;

/**
 * Sets the SearchService's provider field.
 */
public final class SearchMembersInjector {
  public static void inject(SearchService instance, SearchCache provider) {
    instance.setProvider(provider);
  }
}
