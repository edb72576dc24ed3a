package com.bralelio.moose.mooseui.di;

import c.x;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory producing an x from the x.a_2 supplied by optionsProvider, resolved again on
 * every get().
 */
public final class RetrofitFactory implements Factory {
  private final AppModule module;
  private final Provider<x.a_2> optionsProvider;

  public RetrofitFactory(
      AppModule module,
      Provider<x.a_2> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public x get() {
    // buildHttpClient must not return null, or get() throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.buildHttpClient(optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<x> create(
      AppModule module,
      Provider<x.a_2> optionsProvider) {
    return new RetrofitFactory(module, optionsProvider);
  }
}
