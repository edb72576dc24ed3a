package com.bralelio.userui.di;

import c.x;

/**
 * Builds the HTTP client from the user module and the shared builder; the field name says retrofit
 * but it supplies the HTTP client builder.
 */
public final class HttpClientFactory implements a.a.b_2<x> {

    private final UserApiModule module;
    private final javax.a.a_2<x.a_2> retrofitProvider;

    public HttpClientFactory(final UserApiModule module, final javax.a.a_2<x.a_2> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public x b() {
        return provideHttpClient();
    }

    public x provideHttpClient() {
        // A null client from the module fails immediately with this message instead of reaching
        // Retrofit.
        return a.a.c_2.a(module.buildClient(retrofitProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<x> create(final UserApiModule module, final javax.a.a_2<x.a_2> retrofitProvider) {
        return new HttpClientFactory(module, retrofitProvider);
    }

}
