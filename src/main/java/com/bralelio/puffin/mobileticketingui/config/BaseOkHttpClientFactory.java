/*
 * A Dagger factory whose get delegates to provideBaseHttpClient. That method takes a builder from
 * its provider and passes it to the module's provideBaseOkHttpClient, and it repeats this on every
 * call. create returns the same object typed as Factory<OkHttpClient>.
 */
package com.bralelio.puffin.mobileticketingui.config;

import okhttp3.OkHttpClient;

public final class BaseOkHttpClientFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public BaseOkHttpClientFactory(AppModule module, javax.inject.Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public Object get() {
        return provideBaseHttpClient();
    }

    /**
     * A null client from the module method fails immediately with the given message.
     */
    public OkHttpClient provideBaseHttpClient() {
        // The builder provider is asked first, so each client starts from whatever builder that
        // provider supplies at that moment.
        return dagger.internal.Preconditions.checkNotNull(module.provideBaseOkHttpClient(okHttpClientBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returned typed so callers can wrap it in DoubleCheck; get() itself calls the module each time.
     */
    public static dagger.internal.Factory<OkHttpClient> create(AppModule module, javax.inject.Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        return new BaseOkHttpClientFactory(module, okHttpClientBuilderProvider);
    }
}
