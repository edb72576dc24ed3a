package com.bralelio.moose.mooseui.di;

import c.x;

import d.s;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory producing s from an x and an s.a_2, so the x factory feeds into this one.
 */
public final class NetworkFactory implements Factory {
  private final AppModule module;
  private final Provider<x> retrofitProvider;
  private final Provider<s.a_2> optionsProvider;

  public NetworkFactory(
      AppModule module,
      Provider<x> retrofitProvider,
      Provider<s.a_2> optionsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public s get() {
    // Both providers are resolved on every get(); a null from buildRetrofit throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.buildRetrofit(retrofitProvider.get(), optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<s> create(
      AppModule module,
      Provider<x> retrofitProvider,
      Provider<s.a_2> optionsProvider) {
    return new NetworkFactory(module, retrofitProvider, optionsProvider);
  }
}
