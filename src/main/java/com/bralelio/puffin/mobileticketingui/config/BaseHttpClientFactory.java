package com.bralelio.puffin.mobileticketingui.config;

import c.x;

public final class BaseHttpClientFactory implements a.a.b_2 {
    private final AppModule module;
    private final javax.a.a_2<x.a_2> provider;

    public BaseHttpClientFactory(AppModule module, javax.a.a_2<x.a_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object b() {
        return provideBaseHttpClient();
    }

    /**
     * A null client from the module method fails immediately with the given message.
     */
    public x provideBaseHttpClient() {
        return a.a.c_2.a(module.provideBaseOkHttpClient(provider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returned typed so callers can wrap it in a.a.a_2.a; b() itself calls the module each time.
     */
    public static a.a.b_2<x> create(AppModule module, javax.a.a_2<x.a_2> provider) {
        return new BaseHttpClientFactory(module, provider);
    }
}
