package com.bralelio.moose.mooseui.di;

import com.bralelio.moose.mooseapi.JourneyPlanService;

import d.s;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for JourneyPlanService; the s instance is pulled from its provider on every
 * get().
 */
public final class ApiClientFactory implements Factory {
  private final AppModule module;
  private final Provider<s> network;

  public ApiClientFactory(
      AppModule module,
      Provider<s> network) {
    this.module = module;
    this.network = network;
  }

  @Override
  public JourneyPlanService get() {
    // createBearApi must not return null, or get() throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createBearApi(network.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JourneyPlanService> create(
      AppModule module,
      Provider<s> network) {
    return new ApiClientFactory(module, network);
  }
}
