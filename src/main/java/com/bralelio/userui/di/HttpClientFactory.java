package com.bralelio.userui.di;

import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client from the user module and the shared builder; the field name says retrofit
 * but it supplies the HTTP client builder.
 */
public final class HttpClientFactory implements dagger.internal.Factory<OkHttpClient> {

    private final UserApiModule module;
    private final javax.inject.Provider<OkHttpClient.Builder> retrofitProvider;

    public HttpClientFactory(final UserApiModule module, final javax.inject.Provider<OkHttpClient.Builder> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideHttpClient();
    }

    public OkHttpClient provideHttpClient() {
        // A null client from the module fails immediately with this message instead of reaching
        // Retrofit.
        return dagger.internal.Preconditions.checkNotNull(module.buildClient(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<OkHttpClient> create(final UserApiModule module, final javax.inject.Provider<OkHttpClient.Builder> retrofitProvider) {
        return new HttpClientFactory(module, retrofitProvider);
    }

}
