/*
 * Dagger factory for Retrofit.Builder. get() fetches an OkHttpClient.Builder from its provider and
 * passes it with the module to providesRetrofitBuilder, which returns a builder with the JSON
 * converter and call adapter already added, and throws on null.
 */
package com.fensanix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;


public final class AppModule_ProvidesRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final AppModule module;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public AppModule_ProvidesRetrofitBuilderFactory(AppModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Every direct call yields a new, separate builder, so settings applied to one builder do not
    // reach another.
    return providesRetrofitBuilder(module, okHttpClientBuilderProvider.get());
  }

  public static AppModule_ProvidesRetrofitBuilderFactory create(AppModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new AppModule_ProvidesRetrofitBuilderFactory(module, okHttpClientBuilderProvider);
  }

  /**
   * Static helper shared by get() and by callers that already hold the OkHttpClient.Builder.
   */
  public static Retrofit.Builder providesRetrofitBuilder(AppModule instance, OkHttpClient.Builder okHttpClientBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofitBuilder(okHttpClientBuilder));
  }
}
