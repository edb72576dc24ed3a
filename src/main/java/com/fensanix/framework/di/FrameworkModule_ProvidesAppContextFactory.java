/*
 * Provides the Context that FrameworkModule.providesAppContext returns for the Context taken from
 * contextProvider. Nothing is stored, so every get() asks both the provider and the module again.
 */
package com.fensanix.framework.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FrameworkModule_ProvidesAppContextFactory implements Factory<Context> {
  private final FrameworkModule module;

  private final Provider<Context> contextProvider;

  public FrameworkModule_ProvidesAppContextFactory(FrameworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return providesAppContext(module, contextProvider.get());
  }

  public static FrameworkModule_ProvidesAppContextFactory create(FrameworkModule module,
      Provider<Context> contextProvider) {
    return new FrameworkModule_ProvidesAppContextFactory(module, contextProvider);
  }

  public static Context providesAppContext(FrameworkModule instance, Context context) {
    // Throws if the module returns null, so a null Context never reaches the classes that depend
    // on it.
    return Preconditions.checkNotNullFromProvides(instance.providesAppContext(context));
  }
}
