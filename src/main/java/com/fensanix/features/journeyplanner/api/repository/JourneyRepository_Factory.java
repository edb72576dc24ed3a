/*
 * Creates JourneyRepository objects for Dagger from an Android Context, a PlanApiService and the
 * feature-flag map. get() resolves the three providers in that order and passes them to
 * newInstance, which calls the repository's constructor directly with no null checks. The same
 * repository type is also produced by JourneyPlannerModule_ProvidesJourneyRepositoryFactory
 * through a module method. Which of the two is used is decided by the component's bindings, not
 * here.
 */
package com.fensanix.features.journeyplanner.api.repository;

import android.content.Context;

import com.fensanix.api.features.network.journeyplanner.PlanApiService;
import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class JourneyRepository_Factory implements Factory<JourneyRepository> {
  /**
   * Named for the application context, but nothing here checks which kind of Context the provider
   * returns.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<PlanApiService> apiServiceProvider;

  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  public JourneyRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<PlanApiService> apiServiceProvider,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public JourneyRepository get() {
    return newInstance(applicationContextProvider.get(), apiServiceProvider.get(), featuresProvider.get());
  }

  public static JourneyRepository_Factory create(Provider<Context> applicationContextProvider,
      Provider<PlanApiService> apiServiceProvider,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    return new JourneyRepository_Factory(applicationContextProvider, apiServiceProvider, featuresProvider);
  }

  public static JourneyRepository newInstance(Context applicationContext,
      PlanApiService apiService, Map<ConfigFeatureKey, Boolean> features) {
    return new JourneyRepository(applicationContext, apiService, features);
  }
}
