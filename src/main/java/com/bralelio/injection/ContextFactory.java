/*
 * Dagger factory that supplies the application Context from AppConfig, reading getAppContext on
 * every get and throwing if it is null.
 */
package com.bralelio.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppConfig module;

  @Override
  public Context get() {
    return provideContext();
  }

  public ContextFactory(AppConfig module) {
    this.module = module;
  }

  /**
   * Any scoping of the context comes from AppConfig, not from this factory.
   */
  public Context provideContext() {
    return Preconditions.checkNotNull(module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppConfig module) {
    return new ContextFactory(module);
  }
}
