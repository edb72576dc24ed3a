/*
 * Dagger factory for the config Retrofit instance. It holds providers for the base URL, the OkHttp
 * client and the Retrofit builder. get resolves them in that order, and the module sets the URL
 * and client on the builder and then builds.
 */
package com.fensanix.config.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;


public final class ConfigModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final ConfigModule module;

  private final Provider<String> urlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ConfigModule_ProvidesRetrofitFactory(ConfigModule module, Provider<String> urlProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // The builder is a singleton in the component, so baseUrl and client are set on that one
    // shared builder; this factory only resolves the values and passes them on.
    return providesRetrofit(module, urlProvider.get(), okHttpClientProvider.get(), retrofitBuilderProvider.get());
  }

  public static ConfigModule_ProvidesRetrofitFactory create(ConfigModule module, Provider<String> urlProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ConfigModule_ProvidesRetrofitFactory(module, urlProvider, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static Retrofit providesRetrofit(ConfigModule instance, String url, OkHttpClient okHttpClient, Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofit(url, okHttpClient, retrofitBuilder));
  }
}
