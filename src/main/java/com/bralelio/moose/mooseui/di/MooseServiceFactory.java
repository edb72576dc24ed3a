package com.bralelio.moose.mooseui.di;

import com.bralelio.moose.mooseapi.MooseService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for MooseService, built from whatever Retrofit the network provider yields on each
 * get().
 */
public final class MooseServiceFactory implements Factory {
  private final AppModule module;
  private final Provider<Retrofit> network;

  public MooseServiceFactory(
      AppModule module,
      Provider<Retrofit> network) {
    this.module = module;
    this.network = network;
  }

  @Override
  public MooseService get() {
    // createMooseApi must not return null, or get() throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createMooseApi(network.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MooseService> create(
      AppModule module,
      Provider<Retrofit> network) {
    return new MooseServiceFactory(module, network);
  }
}
