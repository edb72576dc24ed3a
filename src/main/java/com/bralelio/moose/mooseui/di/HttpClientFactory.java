/*
 * Builds an OkHttpClient in two steps on each get: a builder is requested from
 * okHttpClientBuilderProvider, then AppModule.buildHttpClient turns it into the client. Both
 * collaborators are final fields fixed at construction; create is a static shortcut returning the
 * new factory typed as Factory<OkHttpClient>.
 */
package com.bralelio.moose.mooseui.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory producing an OkHttpClient from the OkHttpClient.Builder supplied by okHttpClientBuilderProvider, resolved again on
 * every get().
 */
public final class HttpClientFactory implements Factory {
  private final AppModule module;
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public HttpClientFactory(
      AppModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // buildHttpClient must not return null, or get() throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.buildHttpClient(okHttpClientBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new HttpClientFactory(module, okHttpClientBuilderProvider);
  }
}
