/*
 * Supplies the HalApi OkHttpClient by taking an OkHttpClient.Builder from its provider and handing
 * it to ApiModule.providesHalApiOkHttpClient. The get method asks the builder provider again on
 * each call and keeps no instance itself, so any single-instance behaviour must come from how the
 * component wraps this factory.
 */
package com.fensanix.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesHalApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public ApiModule_ProvidesHalApiOkHttpClientFactory(
      ApiModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesHalApiOkHttpClient(module, okHttpClientBuilderProvider.get());
  }

  public static ApiModule_ProvidesHalApiOkHttpClientFactory create(ApiModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new ApiModule_ProvidesHalApiOkHttpClientFactory(module, okHttpClientBuilderProvider);
  }

  public static OkHttpClient providesHalApiOkHttpClient(ApiModule module,
      OkHttpClient.Builder builder) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.providesHalApiOkHttpClient(builder));
  }
}
