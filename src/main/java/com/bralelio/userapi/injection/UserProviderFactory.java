/*
 * Dagger factory for UserProvider. get builds a new UserProvider on each call and injects a
 * UserApiService from the supplied provider, while the static create skips that injection.
 */
package com.bralelio.userapi.injection;


import com.bralelio.userapi.UserApiService;

public final class UserProviderFactory implements dagger.internal.Factory<UserProvider> {
  private javax.inject.Provider<UserApiService> provider;

  public UserProviderFactory(javax.inject.Provider<UserApiService> provider) {
    this.provider = provider;
  }

  @Override public UserProvider get() {
    return newInstance();
  }

  public UserProvider newInstance() {
    UserProvider instance = new UserProvider();
    UserProviderMembersInjector.injectService(instance, provider.get());
    return instance;
  }

  public static UserProvider create() {
    return new UserProvider();
  }
}
