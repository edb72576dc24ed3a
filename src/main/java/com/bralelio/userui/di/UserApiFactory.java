package com.bralelio.userui.di;

import com.bralelio.userapi.UserApiService;

import d.s;

/**
 * Creates the user API service from the Retrofit provider through the module.
 */
public final class UserApiFactory implements a.a.b_2<UserApiService> {

    private final UserApiModule module;
    private final javax.a.a_2<s> retrofitProvider;

    public UserApiFactory(final UserApiModule module, final javax.a.a_2<s> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserApiService b() {
        return provideUserApi();
    }

    public UserApiService provideUserApi() {
        // A null service from the module fails here, so injected providers never receive null.
        return a.a.c_2.a(module.createUserApi(retrofitProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<UserApiService> create(final UserApiModule module, final javax.a.a_2<s> retrofitProvider) {
        return new UserApiFactory(module, retrofitProvider);
    }

}
