package com.bralelio.puffin.mobileticketingui.config;

import c.x;

import d.s;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Same inputs as SessionFactory but routed through provideRetrofit rather than
 * provideBaseRetrofit, so the two produce distinct s bindings that must stay separately qualified.
 */
public final class AuthSessionFactory implements Factory<s> {
  private final AppModule appModule;

  private final Provider<x> clientProvider;

  private final Provider<s.a_2> settingsProvider;

  public AuthSessionFactory(AppModule appModule, Provider<x> clientProvider,
      Provider<s.a_2> settingsProvider) {
    this.appModule = appModule;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public s get() {
    // Throws NullPointerException if provideRetrofit returns null.
    return Preconditions.checkNotNull(appModule.provideRetrofit(clientProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<s> create(AppModule appModule, Provider<x> clientProvider,
                                  Provider<s.a_2> settingsProvider) {
    return new AuthSessionFactory(appModule, clientProvider, settingsProvider);
  }
}
