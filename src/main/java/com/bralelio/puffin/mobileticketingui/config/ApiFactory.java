package com.bralelio.puffin.mobileticketingui.config;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

import d.s;

public final class ApiFactory implements a.a.b_2 {
    private final AppModule module;
    private final javax.a.a_2<s> provider;

    public ApiFactory(AppModule module, javax.a.a_2<s> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object b() {
        return provideTicketingApi();
    }

    /**
     * The service is built from the Retrofit-like instance that provider supplies; a null result
     * fails fast with the message.
     */
    public TicketingService provideTicketingApi() {
        return a.a.c_2.a(this.module.providePuffinApiService(this.provider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * TicketingComponent wraps this factory in a.a.a_2.a, so the service is built once per
     * component.
     */
    public static a.a.b_2<TicketingService> create(AppModule module, javax.a.a_2<s> provider) {
        return new ApiFactory(module, provider);
    }
}
