package com.bralelio.moose.mooseui.features.explore;

import com.bralelio.moose.mooseapi.providers.OperatorService;
import com.bralelio.moose.mooseui.utils.MapPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an OperatorDataLoader and sets both fields from their providers. newInstance returns one
 * with both fields still null.
 */
@SuppressWarnings("all")
public final class ExploreStateFactory implements Factory<OperatorDataLoader> {
  private Provider<MapPreferences> locationStoreProvider;

  private Provider<OperatorService> operatorRepositoryProvider;

  public ExploreStateFactory(
      Provider<MapPreferences> locationStoreProvider,
      Provider<OperatorService> operatorRepositoryProvider) {
    this.locationStoreProvider = locationStoreProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
  }

  @Override
  public OperatorDataLoader get() {
    OperatorDataLoader instance = new OperatorDataLoader();
    ExploreStateInjector.injectLocationStore(instance, locationStoreProvider.get());
    ExploreStateInjector.injectOperatorRepository(instance, operatorRepositoryProvider.get());
    return instance;
  }

  public static ExploreStateFactory create(
      Provider<MapPreferences> locationStoreProvider,
      Provider<OperatorService> operatorRepositoryProvider) {
    return new ExploreStateFactory(locationStoreProvider, operatorRepositoryProvider);
  }

  public static OperatorDataLoader newInstance() {
    return new OperatorDataLoader();
  }

}
