/*
 * Builds FavouritesRepository for Dagger from four providers, one for each constructor parameter.
 * get takes a fresh value from every provider and constructs a new repository on each call; this
 * factory does not cache. create and newInstance are static entry points. create wraps the
 * providers, and newInstance takes ready values and calls the constructor directly.
 */
package com.fensanix.features.favourites.api.repository;

import com.fensanix.api.features.favourites.FavouritesApiService;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.favourites.api.preferences.FavouritesPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the favourites repository over the user repository, the favourites service, the local favourites and the shared app scope.
 */
public final class FavouritesRepository_Factory implements Factory<FavouritesRepository> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FavouritesApiService> favouritesApiProvider;

  private final Provider<FavouritesPreference> favouritesPreferenceProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  /**
   * The providers are only stored here, so nothing is built until get runs.
   */
  public FavouritesRepository_Factory(Provider<UserRepository> userRepositoryProvider, Provider<FavouritesApiService> favouritesApiProvider, Provider<FavouritesPreference> favouritesPreferenceProvider, Provider<CoroutineScope> externalScopeProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.favouritesApiProvider = favouritesApiProvider;
    this.favouritesPreferenceProvider = favouritesPreferenceProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public FavouritesRepository get() {
    // The providers are read in constructor order: user repository, favourites service, favourites
    // preference, then the coroutine scope.
    return newInstance(userRepositoryProvider.get(), favouritesApiProvider.get(), favouritesPreferenceProvider.get(), externalScopeProvider.get());
  }

  public static FavouritesRepository_Factory create(Provider<UserRepository> userRepositoryProvider, Provider<FavouritesApiService> favouritesApiProvider, Provider<FavouritesPreference> favouritesPreferenceProvider, Provider<CoroutineScope> externalScopeProvider) {
    return new FavouritesRepository_Factory(userRepositoryProvider, favouritesApiProvider, favouritesPreferenceProvider, externalScopeProvider);
  }

  public static FavouritesRepository newInstance(UserRepository userRepository, FavouritesApiService favouritesApi, FavouritesPreference favouritesPreference, CoroutineScope externalScope) {
    return new FavouritesRepository(userRepository, favouritesApi, favouritesPreference, externalScope);
  }
}
