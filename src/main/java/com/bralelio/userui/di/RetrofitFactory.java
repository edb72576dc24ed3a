package com.bralelio.userui.di;

import c.x;

import d.s;

/**
 * Combines the user module with the HTTP client and converter builder providers; each call asks
 * both providers, which the component wraps so they are built once.
 */
public final class RetrofitFactory implements a.a.b_2<s> {

    private final UserApiModule module;
    private final javax.a.a_2<x> httpClientProvider;
    private final javax.a.a_2<s.a_2> converterBuilderProvider;

    public RetrofitFactory(final UserApiModule module, final javax.a.a_2<x> httpClientProvider, final javax.a.a_2<s.a_2> converterBuilderProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.converterBuilderProvider = converterBuilderProvider;
    }

    @Override
    public s b() {
        return provideRetrofit();
    }

    public s provideRetrofit() {
        // Rejects a null Retrofit from the module with an immediate failure rather than letting it
        // propagate into service creation.
        return a.a.c_2.a(module.buildRetrofit(httpClientProvider.b(), converterBuilderProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<s> create(final UserApiModule module, final javax.a.a_2<x> httpClientProvider, final javax.a.a_2<s.a_2> converterBuilderProvider) {
        return new RetrofitFactory(module, httpClientProvider, converterBuilderProvider);
    }

}
