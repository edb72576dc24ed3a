package com.bralelio.puffin.mobileticketingui.config;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Same inputs as SessionFactory but routed through provideRetrofit rather than
 * provideBaseRetrofit, so the two produce distinct s bindings that must stay separately qualified.
 */
public final class AuthSessionFactory implements Factory<Retrofit> {
  private final AppModule appModule;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit.Builder> settingsProvider;

  public AuthSessionFactory(AppModule appModule, Provider<OkHttpClient> clientProvider,
      Provider<Retrofit.Builder> settingsProvider) {
    this.appModule = appModule;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Retrofit get() {
    // Throws NullPointerException if provideRetrofit returns null.
    return Preconditions.checkNotNull(appModule.provideRetrofit(clientProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(AppModule appModule, Provider<OkHttpClient> clientProvider,
                                  Provider<Retrofit.Builder> settingsProvider) {
    return new AuthSessionFactory(appModule, clientProvider, settingsProvider);
  }
}
