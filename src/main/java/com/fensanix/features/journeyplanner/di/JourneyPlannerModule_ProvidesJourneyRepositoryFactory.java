/*
 * Supplies JourneyRepository to Dagger by calling JourneyPlannerModule.providesJourneyRepository
 * on a fixed module instance rather than the repository constructor, so any setup that module
 * method does applies. The factory stores the module plus providers for the application Context,
 * the PlanApiService and the feature-flag map. get() resolves the three providers in that order,
 * then delegates to the static providesJourneyRepository. That method passes the result through
 * Preconditions.checkNotNullFromProvides, so a null from the module method fails with an exception
 * at injection time instead of reaching dependents.
 */
package com.fensanix.features.journeyplanner.di;

import android.content.Context;

import com.fensanix.api.features.network.journeyplanner.PlanApiService;
import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.features.journeyplanner.api.repository.JourneyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class JourneyPlannerModule_ProvidesJourneyRepositoryFactory implements Factory<JourneyRepository> {
  /**
   * The same module object serves every get() call, and this factory never replaces it.
   */
  private final JourneyPlannerModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<PlanApiService> apiServiceProvider;

  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  public JourneyPlannerModule_ProvidesJourneyRepositoryFactory(JourneyPlannerModule module,
      Provider<Context> applicationContextProvider,
      Provider<PlanApiService> apiServiceProvider,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public JourneyRepository get() {
    return providesJourneyRepository(module, applicationContextProvider.get(), apiServiceProvider.get(), featuresProvider.get());
  }

  public static JourneyPlannerModule_ProvidesJourneyRepositoryFactory create(
      JourneyPlannerModule module, Provider<Context> applicationContextProvider,
      Provider<PlanApiService> apiServiceProvider,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    return new JourneyPlannerModule_ProvidesJourneyRepositoryFactory(module, applicationContextProvider, apiServiceProvider, featuresProvider);
  }

  public static JourneyRepository providesJourneyRepository(JourneyPlannerModule instance,
      Context applicationContext, PlanApiService apiService,
      Map<ConfigFeatureKey, Boolean> features) {
    return Preconditions.checkNotNullFromProvides(instance.providesJourneyRepository(applicationContext, apiService, features));
  }
}
