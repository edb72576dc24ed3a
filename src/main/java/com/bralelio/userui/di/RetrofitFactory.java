/*
 * Produces the user module's Retrofit instance. get asks the client provider and the Retrofit
 * builder provider, hands both to module.buildRetrofit, and throws NullPointerException if that
 * returns null. Its client comes from HttpClientFactory and its builder from the base module, and
 * its output feeds UserApiFactory.
 */
package com.bralelio.userui.di;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Combines the user module with the HTTP client and Retrofit builder providers; each call asks
 * both providers, which the component wraps so they are built once.
 */
public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {

    private final UserApiModule module;
    private final javax.inject.Provider<OkHttpClient> httpClientProvider;
    private final javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider;

    public RetrofitFactory(final UserApiModule module, final javax.inject.Provider<OkHttpClient> httpClientProvider, final javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit();
    }

    public Retrofit provideRetrofit() {
        // Java evaluates the arguments left to right, so the client is obtained before the
        // Retrofit builder, and both exist before buildRetrofit combines them.
        return dagger.internal.Preconditions.checkNotNull(module.buildRetrofit(httpClientProvider.get(), retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<Retrofit> create(final UserApiModule module, final javax.inject.Provider<OkHttpClient> httpClientProvider, final javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider) {
        return new RetrofitFactory(module, httpClientProvider, retrofitBuilderProvider);
    }

}
