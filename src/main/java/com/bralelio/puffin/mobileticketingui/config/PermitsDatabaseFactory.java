/*
 * Wraps the module's providePermitsDatabase as a Factory. get takes a Context from
 * contextProvider, passes it to the module and rejects a null result. create builds the factory
 * without exposing its concrete type.
 */
package com.bralelio.puffin.mobileticketingui.config;

import android.content.Context;

import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for PermitsDatabase; each get calls providePermitsDatabase again, so any
 * single-instance guarantee has to come from the module or a scoped wrapper.
 */
public final class PermitsDatabaseFactory implements Factory<PermitsDatabase> {
  private final AppModule appModule;

  /**
   * Read on every get, so each database is built from whatever Context this provider returns at
   * that time.
   */
  private final Provider<Context> contextProvider;

  public PermitsDatabaseFactory(AppModule appModule, Provider<Context> contextProvider) {
    this.appModule = appModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermitsDatabase get() {
    // A null database from the module fails here instead of being injected.
    return Preconditions.checkNotNull(appModule.providePermitsDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermitsDatabase> create(AppModule appModule, Provider<Context> contextProvider) {
    return new PermitsDatabaseFactory(appModule, contextProvider);
  }
}
