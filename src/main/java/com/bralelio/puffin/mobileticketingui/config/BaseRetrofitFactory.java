/*
 * get passes the provided client and builder, in that order, to provideBaseRetrofit and returns
 * the result once it passes the null check. create only wraps the constructor.
 */
package com.bralelio.puffin.mobileticketingui.config;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the Retrofit built by provideBaseRetrofit; a fresh client and builder are
 * pulled from their providers on every get, so scoping is left to whoever wraps this factory.
 */
public final class BaseRetrofitFactory implements Factory<Retrofit> {
  private final AppModule appModule;

  /**
   * Supplies the OkHttpClient behind each Retrofit; if this provider is unscoped, each Retrofit
   * gets its own client.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Supplies the Retrofit.Builder that the module finishes into a Retrofit.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public BaseRetrofitFactory(AppModule appModule, Provider<OkHttpClient> clientProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.appModule = appModule;
    this.clientProvider = clientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // A null from the module method fails here with NullPointerException rather than reaching the
    // injection site.
    return Preconditions.checkNotNull(appModule.provideBaseRetrofit(clientProvider.get(), retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the result typed as Factory<Retrofit>.
   */
  public static Factory<Retrofit> create(AppModule appModule, Provider<OkHttpClient> clientProvider,
                                  Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new BaseRetrofitFactory(appModule, clientProvider, retrofitBuilderProvider);
  }
}
