/*
 * Builds the explore LinesProvider from ExploreModule, using a line helper, map preferences and
 * the favourites repository. The constructor or create() stores the module and one provider per
 * dependency. Each get() then asks every provider for an instance and hands all three to the
 * static providesLinesProvider, which forwards them to the module. The module's result passes
 * through Preconditions.checkNotNullFromProvides before it is returned.
 */
package com.fensanix.features.explore.di;

import com.fensanix.api.preference.MapPreferences;
import com.fensanix.features.explore.api.provider.LinesProvider;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;
import com.fensanix.features.lines.api.helper.LineHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the explore lines provider over the line helper, map preferences and favourites.
 */
public final class ExploreModule_ProvidesLinesProviderFactory implements Factory<LinesProvider> {
  private final ExploreModule module;

  private final Provider<LineHelper> lineHelperProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  public ExploreModule_ProvidesLinesProviderFactory(ExploreModule module, Provider<LineHelper> lineHelperProvider, Provider<MapPreferences> mapPreferencesProvider, Provider<FavouritesRepository> favouritesRepositoryProvider) {
    this.module = module;
    this.lineHelperProvider = lineHelperProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
  }

  @Override
  public LinesProvider get() {
    // The three providers are asked in argument order on every get() call. Nothing is cached in
    // this class, so any reuse of an instance depends on how those providers behave.
    return providesLinesProvider(module, lineHelperProvider.get(), mapPreferencesProvider.get(), favouritesRepositoryProvider.get());
  }

  public static ExploreModule_ProvidesLinesProviderFactory create(ExploreModule module, Provider<LineHelper> lineHelperProvider, Provider<MapPreferences> mapPreferencesProvider, Provider<FavouritesRepository> favouritesRepositoryProvider) {
    return new ExploreModule_ProvidesLinesProviderFactory(module, lineHelperProvider, mapPreferencesProvider, favouritesRepositoryProvider);
  }

  public static LinesProvider providesLinesProvider(ExploreModule instance, LineHelper lineHelper, MapPreferences mapPreferences, FavouritesRepository favouritesRepository) {
    // A null from the module's providesLinesProvider is turned into an exception here rather than
    // being handed on to callers.
    return Preconditions.checkNotNullFromProvides(instance.providesLinesProvider(lineHelper, mapPreferences, favouritesRepository));
  }
}
