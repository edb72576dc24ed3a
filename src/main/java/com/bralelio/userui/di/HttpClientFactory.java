/*
 * Supplies the user module's OkHttpClient on each get. It takes a builder from the injected
 * provider, passes it to module.buildClient, and throws NullPointerException if that returns null.
 * The component wraps this factory so the client is made once; unwrapped, every get would build
 * another client.
 */
package com.bralelio.userui.di;

import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client from the user module and the shared HTTP client builder.
 */
public final class HttpClientFactory implements dagger.internal.Factory<OkHttpClient> {

    private final UserApiModule module;
    private final javax.inject.Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public HttpClientFactory(final UserApiModule module, final javax.inject.Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideHttpClient();
    }

    public OkHttpClient provideHttpClient() {
        return dagger.internal.Preconditions.checkNotNull(module.buildClient(okHttpClientBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor; the component calls this form.
     */
    public static dagger.internal.Factory<OkHttpClient> create(final UserApiModule module, final javax.inject.Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        return new HttpClientFactory(module, okHttpClientBuilderProvider);
    }

}
