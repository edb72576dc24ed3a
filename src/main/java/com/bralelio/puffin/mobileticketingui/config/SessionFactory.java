package com.bralelio.puffin.mobileticketingui.config;

import c.x;

import d.s;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the session built by provideBaseRetrofit; a fresh client and settings are
 * pulled from their providers on every get, so scoping is left to whoever wraps this factory.
 */
public final class SessionFactory implements Factory<s> {
  private final AppModule appModule;

  private final Provider<x> clientProvider;

  private final Provider<s.a_2> settingsProvider;

  public SessionFactory(AppModule appModule, Provider<x> clientProvider, Provider<s.a_2> settingsProvider) {
    this.appModule = appModule;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public s get() {
    // A null from the module method fails here with NullPointerException rather than reaching the
    // injection site.
    return Preconditions.checkNotNull(appModule.provideBaseRetrofit(clientProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<s> create(AppModule appModule, Provider<x> clientProvider,
                                  Provider<s.a_2> settingsProvider) {
    return new SessionFactory(appModule, clientProvider, settingsProvider);
  }
}
