package com.bralelio.userapi.injection;

import a.a.b_2;

import com.bralelio.userapi.UserApiService;

/**
 * Builds a UserProvider and injects the service taken from provider.
 */
public final class UserApiFactory implements b_2 {
  private javax.a.a_2<UserApiService> provider;

  @Override public Object b() {
    return newInstance();
  }

  /**
   * The service is injected straight after construction, so callers always get a UserProvider with
   * its service set.
   */
  public UserProvider newInstance() {
    UserProvider instance = new UserProvider();
    UserApiMembersInjector.injectUser(instance, provider.b());
    return instance;
  }

  /**
   * Returns a UserProvider without injecting a service.
   */
  public static UserProvider create() {
    return new UserProvider();
  }
}
