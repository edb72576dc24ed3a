/*
 * Creates an OkHttpClient.Builder by reading the Context and the interceptor list from their
 * providers and passing both to ApiModule.providesOkHttpClientBuilder. The HalApi and JsonApi
 * client factories each take a provider of this builder type. A Builder is mutable, so whether the
 * two clients start from one shared builder or from separate ones depends on how the component
 * scopes this binding.
 */
package com.fensanix.api.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<List<Interceptor>> interceptorsProvider;

  public ApiModule_ProvidesOkHttpClientBuilderFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<List<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return providesOkHttpClientBuilder(module, contextProvider.get(), interceptorsProvider.get());
  }

  public static ApiModule_ProvidesOkHttpClientBuilderFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<List<Interceptor>> interceptorsProvider) {
    return new ApiModule_ProvidesOkHttpClientBuilderFactory(
        module, contextProvider, interceptorsProvider);
  }

  public static OkHttpClient.Builder providesOkHttpClientBuilder(ApiModule module,
      Context context, List<Interceptor> interceptors) {
    // Null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.providesOkHttpClientBuilder(context, interceptors));
  }
}
