/*
 * Supplies PlanApiService to Dagger by handing the Retrofit instance from its provider to
 * JourneyPlannerModule.providesPlanApiService. get() resolves Retrofit on each call and delegates
 * to the static method, which rejects a null result through
 * Preconditions.checkNotNullFromProvides. PlanApiService is also the type that both journey
 * repository factories request from their apiServiceProvider.
 */
package com.fensanix.features.journeyplanner.di;

import com.fensanix.api.features.network.journeyplanner.PlanApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class JourneyPlannerModule_ProvidesPlanApiServiceFactory implements Factory<PlanApiService> {
  private final JourneyPlannerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public JourneyPlannerModule_ProvidesPlanApiServiceFactory(JourneyPlannerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlanApiService get() {
    return providesPlanApiService(module, retrofitProvider.get());
  }

  public static JourneyPlannerModule_ProvidesPlanApiServiceFactory create(
      JourneyPlannerModule module, Provider<Retrofit> retrofitProvider) {
    return new JourneyPlannerModule_ProvidesPlanApiServiceFactory(module, retrofitProvider);
  }

  public static PlanApiService providesPlanApiService(JourneyPlannerModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesPlanApiService(retrofit));
  }
}
