/*
 * Supplies OperatorDataLoader instances: get() builds a fresh loader and fills its location store
 * and operator repository through OperatorDataLoaderInjector, taking one value from each provider
 * on every call.
 */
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
public final class OperatorDataLoaderFactory implements Factory<OperatorDataLoader> {
  private Provider<MapPreferences> locationStoreProvider;

  private Provider<OperatorService> operatorRepositoryProvider;

  public OperatorDataLoaderFactory(
      Provider<MapPreferences> locationStoreProvider,
      Provider<OperatorService> operatorRepositoryProvider) {
    this.locationStoreProvider = locationStoreProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
  }

  @Override
  public OperatorDataLoader get() {
    OperatorDataLoader instance = new OperatorDataLoader();
    // The two setters each write one field and read nothing else, so their order does not affect
    // the loader that is returned.
    OperatorDataLoaderInjector.injectLocationStore(instance, locationStoreProvider.get());
    OperatorDataLoaderInjector.injectOperatorRepository(instance, operatorRepositoryProvider.get());
    return instance;
  }

  /**
   * The providers are kept exactly as passed, so a null provider only fails later, when get()
   * calls it.
   */
  public static OperatorDataLoaderFactory create(
      Provider<MapPreferences> locationStoreProvider,
      Provider<OperatorService> operatorRepositoryProvider) {
    return new OperatorDataLoaderFactory(locationStoreProvider, operatorRepositoryProvider);
  }

  public static OperatorDataLoader newInstance() {
    return new OperatorDataLoader();
  }

}
