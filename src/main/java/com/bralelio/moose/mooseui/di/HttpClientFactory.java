package com.bralelio.moose.mooseui.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory producing an OkHttpClient from the OkHttpClient.Builder supplied by optionsProvider, resolved again on
 * every get().
 */
public final class HttpClientFactory implements Factory {
  private final AppModule module;
  private final Provider<OkHttpClient.Builder> optionsProvider;

  public HttpClientFactory(
      AppModule module,
      Provider<OkHttpClient.Builder> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public OkHttpClient get() {
    // buildHttpClient must not return null, or get() throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.buildHttpClient(optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module,
      Provider<OkHttpClient.Builder> optionsProvider) {
    return new HttpClientFactory(module, optionsProvider);
  }
}
