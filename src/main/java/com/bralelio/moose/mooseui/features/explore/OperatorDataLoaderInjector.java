/*
 * Writes OperatorDataLoader's two dependencies straight into its fields, which must therefore be
 * visible from this package; the factory calls both setters right after it builds a loader.
 */
package com.bralelio.moose.mooseui.features.explore;

import com.bralelio.moose.mooseapi.providers.OperatorService;
import com.bralelio.moose.mooseui.utils.MapPreferences;

/**
 * Sets the injected fields of OperatorDataLoader directly. Each value is assigned as given, with
 * no null check.
 */
@SuppressWarnings("all")
public final class OperatorDataLoaderInjector {
  public static void injectLocationStore(OperatorDataLoader instance,
      MapPreferences locationStore) {
    instance.locationStore = locationStore;
  }

  public static void injectOperatorRepository(OperatorDataLoader instance,
      OperatorService operatorRepository) {
    instance.operatorRepository = operatorRepository;
  }
}
