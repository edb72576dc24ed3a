/*
 * Each get call asks both providers for a value, the OkHttpClient before the builder since Java
 * evaluates arguments left to right. It passes both to the module's buildRetrofit and fails with
 * the given message if that returns null.
 */
package com.bralelio.moose.mooseui.di;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory producing Retrofit from an OkHttpClient and a Retrofit.Builder, so the OkHttpClient factory feeds into this one.
 */
public final class RetrofitFactory implements Factory {
  private final AppModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public RetrofitFactory(
      AppModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.buildRetrofit(okHttpClientProvider.get(), retrofitBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that returns a new factory on each call. The module and providers are kept
   * as passed, so the providers' own scoping decides whether the client and builder are shared.
   */
  public static Factory<Retrofit> create(
      AppModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new RetrofitFactory(module, okHttpClientProvider, retrofitBuilderProvider);
  }
}
