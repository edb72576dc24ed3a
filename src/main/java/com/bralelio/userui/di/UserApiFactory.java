/*
 * Turns the shared Retrofit into the user API service. get asks retrofitProvider, passes the
 * result to module.createUserApi, and throws NullPointerException on a null service. The component
 * caches the output, and both the user provider and the terms model receive that one service.
 */
package com.bralelio.userui.di;

import com.bralelio.userapi.UserApiService;

import retrofit2.Retrofit;

public final class UserApiFactory implements dagger.internal.Factory<UserApiService> {

    private final UserApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public UserApiFactory(final UserApiModule module, final javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserApiService get() {
        return provideUserApi();
    }

    public UserApiService provideUserApi() {
        return dagger.internal.Preconditions.checkNotNull(module.createUserApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<UserApiService> create(final UserApiModule module, final javax.inject.Provider<Retrofit> retrofitProvider) {
        return new UserApiFactory(module, retrofitProvider);
    }

}
