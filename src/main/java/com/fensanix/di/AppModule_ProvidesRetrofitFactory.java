/*
 * Builds the Retrofit instance for the dependency graph from three inputs: the API base URL
 * string, the OkHttpClient and a Retrofit.Builder. get() resolves all three providers in that
 * order and passes them to AppModule.providesRetrofit through the static providesRetrofit, whose
 * result must not be null. Each get() resolves the providers again and calls the module again, so
 * any single-instance behaviour has to come from the providers or from whatever wraps this
 * factory.
 */
package com.fensanix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
    private final AppModule module;

    /**
     * Resolved to a String and passed as the apiUrl argument; nothing here checks its content.
     */
    private final Provider<String> apiUrlProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public AppModule_ProvidesRetrofitFactory(AppModule module, Provider<String> apiUrlProvider,
                                             Provider<OkHttpClient> okHttpClientProvider,
                                             Provider<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = module;
        this.apiUrlProvider = apiUrlProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public Retrofit get() {
        return providesRetrofit(module, apiUrlProvider.get(), okHttpClientProvider.get(), retrofitBuilderProvider.get());
    }

    public static AppModule_ProvidesRetrofitFactory create(AppModule module,
                                                           Provider<String> apiUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
                                                           Provider<Retrofit.Builder> retrofitBuilderProvider) {
        return new AppModule_ProvidesRetrofitFactory(
                module, apiUrlProvider, okHttpClientProvider, retrofitBuilderProvider);
    }

    public static Retrofit providesRetrofit(AppModule instance, String apiUrl,
                                            OkHttpClient okHttpClient, Retrofit.Builder retrofitBuilder) {
        return Preconditions.checkNotNullFromProvides(instance.providesRetrofit(apiUrl, okHttpClient, retrofitBuilder));
    }
}
