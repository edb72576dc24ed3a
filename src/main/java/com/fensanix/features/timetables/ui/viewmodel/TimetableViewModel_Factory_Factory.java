/*
 * Creates TimetableViewModel.Factory objects from three dependencies: the LinesApiService, a
 * DisruptionsRepository and a FavouritesRepository. create only keeps the providers. get resolves
 * all three on each call, in the order api, disruptions, favourites, and passes them to
 * newInstance, so every call yields a new Factory.
 */
package com.fensanix.features.timetables.ui.viewmodel;

import com.fensanix.api.features.network.lines.LinesApiService;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimetableViewModel_Factory_Factory implements Factory<TimetableViewModel.Factory> {
  private final Provider<LinesApiService> apiProvider;

  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  public TimetableViewModel_Factory_Factory(Provider<LinesApiService> apiProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider,
      Provider<FavouritesRepository> favouritesRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
  }

  @Override
  public TimetableViewModel.Factory get() {
    // The argument order here must match newInstance and the Factory constructor. Because all
    // three parameter types differ, a swapped order would fail to compile rather than wire the
    // wrong object.
    return newInstance(apiProvider.get(), disruptionsRepositoryProvider.get(), favouritesRepositoryProvider.get());
  }

  public static TimetableViewModel_Factory_Factory create(Provider<LinesApiService> apiProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider,
      Provider<FavouritesRepository> favouritesRepositoryProvider) {
    return new TimetableViewModel_Factory_Factory(apiProvider, disruptionsRepositoryProvider, favouritesRepositoryProvider);
  }

  /**
   * This static entry point serves callers that already hold resolved dependencies and need no
   * provider indirection.
   */
  public static TimetableViewModel.Factory newInstance(LinesApiService api,
      DisruptionsRepository disruptionsRepository, FavouritesRepository favouritesRepository) {
    return new TimetableViewModel.Factory(api, disruptionsRepository, favouritesRepository);
  }
}
