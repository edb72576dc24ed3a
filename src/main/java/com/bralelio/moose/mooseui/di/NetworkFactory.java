package com.bralelio.moose.mooseui.di;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory producing Retrofit from an OkHttpClient and a Retrofit.Builder, so the OkHttpClient factory feeds into this one.
 */
public final class NetworkFactory implements Factory {
  private final AppModule module;
  private final Provider<OkHttpClient> retrofitProvider;
  private final Provider<Retrofit.Builder> optionsProvider;

  public NetworkFactory(
      AppModule module,
      Provider<OkHttpClient> retrofitProvider,
      Provider<Retrofit.Builder> optionsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved on every get(); a null from buildRetrofit throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.buildRetrofit(retrofitProvider.get(), optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AppModule module,
      Provider<OkHttpClient> retrofitProvider,
      Provider<Retrofit.Builder> optionsProvider) {
    return new NetworkFactory(module, retrofitProvider, optionsProvider);
  }
}
