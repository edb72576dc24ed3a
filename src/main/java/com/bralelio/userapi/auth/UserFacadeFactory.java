/*
 * Dagger factory for UserFacade. get builds a new UserFacade on each call and injects a
 * UserProvider taken from the supplied provider, while the static create returns one without that
 * injection.
 */
package com.bralelio.userapi.auth;

import com.bralelio.userapi.injection.UserProvider;


public final class UserFacadeFactory implements dagger.internal.Factory<UserFacade> {
  private javax.inject.Provider<UserProvider> provider;

  public UserFacadeFactory(javax.inject.Provider<UserProvider> provider) {
    this.provider = provider;
  }

  @Override public UserFacade get() {
    return newInstance();
  }

  public UserFacade newInstance() {
    UserFacade instance = new UserFacade();
    UserFacadeMembersInjector.injectProvider(instance, provider.get());
    return instance;
  }

  public static UserFacade create() {
    return new UserFacade();
  }
}
