/*
 * Provides FavouritesViewModel.Factory objects to Dagger; this nested factory type is what the
 * favourites fragment receives through its injector. Four providers are held: the favourites
 * repository, the user repository, the lines API service and the stops API service. get() resolves
 * them in that order and passes them to newInstance, which calls the nested Factory constructor
 * with the same argument order. Each get() builds a new Factory, which then holds the resolved
 * dependencies itself.
 */
package com.fensanix.features.favourites.ui.viewmodel;

import com.fensanix.api.features.network.lines.LinesApiService;
import com.fensanix.api.features.network.stops.StopsApiService;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouritesViewModel_Factory_Factory implements Factory<FavouritesViewModel.Factory> {
  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LinesApiService> linesApiProvider;

  private final Provider<StopsApiService> stopsApiProvider;

  public FavouritesViewModel_Factory_Factory(
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LinesApiService> linesApiProvider, Provider<StopsApiService> stopsApiProvider) {
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.linesApiProvider = linesApiProvider;
    this.stopsApiProvider = stopsApiProvider;
  }

  @Override
  public FavouritesViewModel.Factory get() {
    // All four providers are resolved on every call, even if the resulting factory never goes on
    // to create a view model.
    return newInstance(favouritesRepositoryProvider.get(), userRepositoryProvider.get(), linesApiProvider.get(), stopsApiProvider.get());
  }

  public static FavouritesViewModel_Factory_Factory create(
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LinesApiService> linesApiProvider, Provider<StopsApiService> stopsApiProvider) {
    return new FavouritesViewModel_Factory_Factory(favouritesRepositoryProvider, userRepositoryProvider, linesApiProvider, stopsApiProvider);
  }

  public static FavouritesViewModel.Factory newInstance(
      FavouritesRepository favouritesRepository, UserRepository userRepository,
      LinesApiService linesApiService, StopsApiService stopsApiService) {
    return new FavouritesViewModel.Factory(favouritesRepository, userRepository, linesApiService, stopsApiService);
  }
}
