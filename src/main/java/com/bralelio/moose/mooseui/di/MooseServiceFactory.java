/*
 * Produces MooseService through AppModule.createMooseApi: get takes a Retrofit from
 * retrofitProvider, hands it to the module, and returns the null-checked result. The module and
 * provider are final fields set once; create is a static wrapper around the constructor, typed as
 * Factory<MooseService>.
 */
package com.bralelio.moose.mooseui.di;

import com.bralelio.moose.mooseapi.MooseService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for MooseService, built from whatever Retrofit retrofitProvider yields on each
 * get().
 */
public final class MooseServiceFactory implements Factory {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public MooseServiceFactory(
      AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MooseService get() {
    // createMooseApi must not return null, or get() throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createMooseApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call yields a new factory, even for the same arguments.
   */
  public static Factory<MooseService> create(
      AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseServiceFactory(module, retrofitProvider);
  }
}
