/*
 * Provides a StripeRepository by taking a Context from contextProvider and passing it to
 * PuffinModule.providesStripeRepository. The factory retains only the module and the provider and
 * rebuilds the result on every get().
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.api.repository.StripeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PuffinModule_ProvidesStripeRepositoryFactory implements Factory<StripeRepository> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesStripeRepositoryFactory(PuffinModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StripeRepository get() {
    // contextProvider is consulted anew on each call, so the module method always receives the
    // Context that provider currently yields.
    return providesStripeRepository(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesStripeRepositoryFactory create(PuffinModule module,
      Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesStripeRepositoryFactory(module, contextProvider);
  }

  public static StripeRepository providesStripeRepository(PuffinModule instance, Context context) {
    // A null repository from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesStripeRepository(context));
  }
}
