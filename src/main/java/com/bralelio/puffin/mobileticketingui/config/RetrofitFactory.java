/*
 * Supplies Retrofit to Dagger by combining a client and a builder taken from two providers in the
 * module method.
 */
package com.bralelio.puffin.mobileticketingui.config;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Same inputs as BaseRetrofitFactory but routed through provideRetrofit rather than
 * provideBaseRetrofit, so the two produce distinct Retrofit bindings that must stay separately qualified.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule appModule;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public RetrofitFactory(AppModule appModule, Provider<OkHttpClient> clientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.appModule = appModule;
    this.clientProvider = clientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client is obtained before the builder; both
    // providers are asked on every get, and a null Retrofit throws.
    return Preconditions.checkNotNull(appModule.provideRetrofit(clientProvider.get(), retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(AppModule appModule, Provider<OkHttpClient> clientProvider,
                                  Provider<Retrofit.Builder> retrofitBuilderProvider) {
    // create matches the constructor but returns the Factory interface type.
    return new RetrofitFactory(appModule, clientProvider, retrofitBuilderProvider);
  }
}
