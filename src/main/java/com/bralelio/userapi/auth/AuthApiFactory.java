package com.bralelio.userapi.auth;

import com.bralelio.userapi.injection.UserProvider;

import a.a.b_2;

/**
 * Builds a UserFacade and injects the UserProvider taken from provider.
 */
public final class AuthApiFactory implements b_2 {
  private javax.a.a_2<UserProvider> provider;

  @Override public Object b() {
    return newInstance();
  }

  /**
   * The UserProvider is injected straight after construction.
   */
  public UserFacade newInstance() {
    UserFacade instance = new UserFacade();
    AuthApiMembersInjector.injectAuthApi(instance, provider.b());
    return instance;
  }

  /**
   * Returns a UserFacade without injecting a provider.
   */
  public static UserFacade create() {
    return new UserFacade();
  }
}
