/*
 * Builds the HalApi Retrofit instance from a url String, an OkHttpClient and a Retrofit.Builder,
 * each read from its own provider and passed to ApiModule.providesHalApiRetrofit. The get method
 * resolves all three providers on each call, in the order url, client, builder, before the module
 * method runs. Nothing is cached here.
 */
package com.fensanix.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesHalApiRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<String> urlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ApiModule_ProvidesHalApiRetrofitFactory(
      ApiModule module,
      Provider<String> urlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    return providesHalApiRetrofit(
        module, urlProvider.get(), okHttpClientProvider.get(), retrofitBuilderProvider.get());
  }

  public static ApiModule_ProvidesHalApiRetrofitFactory create(
      ApiModule module,
      Provider<String> urlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ApiModule_ProvidesHalApiRetrofitFactory(
        module, urlProvider, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static Retrofit providesHalApiRetrofit(
      ApiModule module, String url, OkHttpClient client, Retrofit.Builder builder) {
    // A null Retrofit from the module becomes a NullPointerException here, so the failure shows up
    // when the graph asks for the instance rather than later at use.
    return Preconditions.checkNotNullFromProvides(
        module.providesHalApiRetrofit(url, client, builder));
  }
}
