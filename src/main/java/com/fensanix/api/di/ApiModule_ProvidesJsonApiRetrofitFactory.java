/*
 * Assembles the JsonApi Retrofit instance by reading a url String, an OkHttpClient and a
 * Retrofit.Builder from their providers and passing them to ApiModule.providesJsonApiRetrofit. The
 * url comes from a plain Provider<String>, so whichever String binding the component wires in is
 * the one the module receives.
 */
package com.fensanix.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesJsonApiRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<String> urlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ApiModule_ProvidesJsonApiRetrofitFactory(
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
    // All three providers are resolved on every call, url first. This factory keeps no instance.
    return providesJsonApiRetrofit(
        module, urlProvider.get(), okHttpClientProvider.get(), retrofitBuilderProvider.get());
  }

  public static ApiModule_ProvidesJsonApiRetrofitFactory create(
      ApiModule module,
      Provider<String> urlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ApiModule_ProvidesJsonApiRetrofitFactory(
        module, urlProvider, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static Retrofit providesJsonApiRetrofit(
      ApiModule module, String url, OkHttpClient client, Retrofit.Builder builder) {
    // Rejects a null result from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.providesJsonApiRetrofit(url, client, builder));
  }
}
