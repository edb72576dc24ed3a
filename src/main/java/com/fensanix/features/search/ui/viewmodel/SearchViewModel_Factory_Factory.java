/*
 * Creates SearchViewModel.Factory objects for Dagger from providers of a search API service, a
 * lines repository and a favourites repository. get() pulls one value from each provider and
 * passes them through newInstance to the Factory constructor. create is a static alternative to
 * the constructor that takes the same three providers.
 */
package com.fensanix.features.search.ui.viewmodel;

import com.fensanix.api.features.search.SearchApiService;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;
import com.fensanix.features.lines.api.repository.LinesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory_Factory implements Factory<SearchViewModel.Factory> {
  private final Provider<SearchApiService> apiProvider;

  private final Provider<LinesRepository> linesRepositoryProvider;

  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  public SearchViewModel_Factory_Factory(Provider<SearchApiService> apiProvider,
      Provider<LinesRepository> linesRepositoryProvider,
      Provider<FavouritesRepository> favouritesRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.linesRepositoryProvider = linesRepositoryProvider;
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
  }

  /**
   * Nothing is cached: a new Factory is built on every call. An exception from any provider's
   * get() propagates out before the constructor runs.
   */
  @Override
  public SearchViewModel.Factory get() {
    return newInstance(apiProvider.get(), linesRepositoryProvider.get(), favouritesRepositoryProvider.get());
  }

  public static SearchViewModel_Factory_Factory create(Provider<SearchApiService> apiProvider,
      Provider<LinesRepository> linesRepositoryProvider,
      Provider<FavouritesRepository> favouritesRepositoryProvider) {
    return new SearchViewModel_Factory_Factory(apiProvider, linesRepositoryProvider, favouritesRepositoryProvider);
  }

  /**
   * Builds the target from values already in hand, skipping the providers. Parameter order is API
   * service, lines repository, favourites repository.
   */
  public static SearchViewModel.Factory newInstance(SearchApiService api,
      LinesRepository linesRepository, FavouritesRepository favouritesRepository) {
    return new SearchViewModel.Factory(api, linesRepository, favouritesRepository);
  }
}
