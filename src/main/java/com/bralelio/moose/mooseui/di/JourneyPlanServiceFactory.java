/*
 * Produces JourneyPlanService through AppModule.createBearApi: get first takes a Retrofit from
 * retrofitProvider and passes it to the module, and the result is null-checked before return.
 * Module and provider are final and set once, so every get on one factory uses the same pair;
 * create just wraps the constructor.
 */
package com.bralelio.moose.mooseui.di;

import com.bralelio.moose.mooseapi.JourneyPlanService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for JourneyPlanService; the Retrofit instance is pulled from its provider on every
 * get().
 */
public final class JourneyPlanServiceFactory implements Factory {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public JourneyPlanServiceFactory(
      AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JourneyPlanService get() {
    // createBearApi must not return null, or get() throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createBearApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JourneyPlanService> create(
      AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new JourneyPlanServiceFactory(module, retrofitProvider);
  }
}
