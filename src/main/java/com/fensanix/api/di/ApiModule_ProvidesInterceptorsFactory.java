/*
 * Provides the list of OkHttp interceptors by passing the Context from its provider to
 * ApiModule.providesInterceptors. ApiModule_ProvidesOkHttpClientBuilderFactory takes a provider of
 * exactly this list type. Each get call asks the module again unless the component caches the
 * result.
 */
package com.fensanix.api.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ApiModule_ProvidesInterceptorsFactory implements Factory<List<Interceptor>> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvidesInterceptorsFactory(
      ApiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public List<Interceptor> get() {
    return providesInterceptors(module, contextProvider.get());
  }

  public static ApiModule_ProvidesInterceptorsFactory create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvidesInterceptorsFactory(module, contextProvider);
  }

  public static List<Interceptor> providesInterceptors(ApiModule module, Context context) {
    // Only a null list is rejected; an empty list passes this check.
    return Preconditions.checkNotNullFromProvides(module.providesInterceptors(context));
  }
}
