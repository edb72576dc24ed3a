/*
 * Supplies the JsonApi OkHttpClient: an OkHttpClient.Builder from its provider goes to
 * ApiModule.providesJsonApiOkHttpClient, which turns it into the client. It has the same shape as
 * the HalApi client factory, so any difference between the two clients lies in the two module
 * methods.
 */
package com.fensanix.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesJsonApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public ApiModule_ProvidesJsonApiOkHttpClientFactory(
      ApiModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesJsonApiOkHttpClient(module, okHttpClientBuilderProvider.get());
  }

  public static ApiModule_ProvidesJsonApiOkHttpClientFactory create(ApiModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new ApiModule_ProvidesJsonApiOkHttpClientFactory(module, okHttpClientBuilderProvider);
  }

  public static OkHttpClient providesJsonApiOkHttpClient(ApiModule module,
      OkHttpClient.Builder builder) {
    // Null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesJsonApiOkHttpClient(builder));
  }
}
